/*
 * Stand-in for the host app's activity: it starts the plug-in the way a host does and hands the
 * plug-in its lifecycle. Not part of the plug-in.
 */
package com.example.host;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zentero.common.ActivityControlInterface;
import com.zentero.outsdk.OutDispather;

public class HostActivity extends Activity implements ActivityControlInterface {

    /** The plug-in's control, handed in through setActivityControl. */
    public ActivityControlInterface control;

    public void setActivityControl(ActivityControlInterface control) {
        this.control = control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new OutDispather().startOutSDK(this, 2, getIntent());
        if (control != null) {
            control.onCreateControl(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (control != null) {
            control.onResumeControl();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (control != null) {
            control.onActivityResultControl(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (control != null && control.onKeyDownControl(keyCode, event))
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (control != null) {
            control.onConfigurationChangedControl(newConfig);
        }
    }

    @Override
    protected void onDestroy() {
        if (control != null) {
            control.onDestroyControl();
        }
        super.onDestroy();
    }

    // The plug-in never calls the host's own control methods.

    @Override
    public void onCreateControl(Bundle savedInstanceState) {
    }

    @Override
    public void onResumeControl() {
    }

    @Override
    public void onActivityResultControl(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChangedControl(Configuration config) {
    }

    @Override
    public boolean onKeyDownControl(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroyControl() {
    }
}
