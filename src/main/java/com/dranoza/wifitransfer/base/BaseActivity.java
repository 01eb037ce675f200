/*
 * Gives activities a fixed startup order: after the platform onCreate, the subclass sets its
 * layout, then views, listeners, data and extras are set up in that order, each hook empty unless
 * overridden.
 */
package com.dranoza.wifitransfer.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Runs before every other hook, so the views it sets are present when setupViews is called.
     */
    protected abstract void setContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        setupViews();
        setupListeners();
        setupData();
        setupExtras();
    }

    protected void setupViews() {

    }

    protected void setupListeners() {

    }

    protected void setupExtras() {

    }

    protected void setupData() {

    }
}
