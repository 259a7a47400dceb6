/*
 * Declares one permission name constant, JPUSH_MESSAGE, for this package.
 */
package com.ixrotra.date.activity;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.ixrotra.date.permission.JPUSH_MESSAGE";
    }
}
