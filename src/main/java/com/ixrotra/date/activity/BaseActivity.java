package com.ixrotra.date.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: onCreate runs the hooks in this order, each one may use what the
 * earlier ones set up.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: data first, so views can use it. Views come before toolbars, whose
        // findViewById needs the layout. Listeners come last, on views already found.
        initDAtas();
        initViews();
        initToolbars();
        inits();
        initListeners();
    }

    protected void initDAtas() {
    }

    protected void initViews() {
    }

    protected void initToolbars() {
    }

    protected void inits() {
    }

    protected void initListeners() {
    }

    public void toActivity(Context from, Class<?> cls) {
        startActivity(new Intent(from, cls));
    }
}
