// Stand-in for the Ping++ payment SDK's log switch (com.pingplusplus.android).
package com.pingplusplus.android;

/**
 * Setting DEBUG does nothing in this stub; in the SDK it turns on debug logging.
 */
public class PingppLog {
    public static boolean DEBUG;
}
