/*
 * A screen with no behaviour of its own: each setup hook only forwards to BaseActivity, so it
 * shows whatever the base class provides.
 */
package com.ixrotra.date.activity.date;

import com.ixrotra.date.activity.BaseActivity;

public class DateLadyNotArrive extends BaseActivity {
    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void inits() {
        super.inits();
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }
}
