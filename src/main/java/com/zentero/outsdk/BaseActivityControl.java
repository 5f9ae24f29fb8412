/*
 * Abstract base that implements every forwarded lifecycle call as a no-op, so subclasses override
 * only what they need. It also keeps the controller passed to its constructor, which is itself an
 * ActivityControlInterface.
 */
package com.zentero.outsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zentero.common.ActivityControlInterface;

/**
 * 控制器基类：宿主转交的生命周期默认不做处理。
 */
public abstract class BaseActivityControl implements ActivityControlInterface {

    /**
     * Subclasses reach the wrapped controller through this field; the constructor stores it
     * without a null check.
     */
    protected final ActivityControlInterface activityControl;

    public BaseActivityControl(ActivityControlInterface activityControl) {
        this.activityControl = activityControl;
    }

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

    /** 未处理时返回 false，交给宿主 */
    @Override
    public boolean onKeyDownControl(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroyControl() {
    }
}
