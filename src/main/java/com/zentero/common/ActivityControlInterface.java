/*
 * Lifecycle calls that a host Activity forwards to a controller, each named after the Activity
 * callback it mirrors. Per BaseActivityControl, a false from onKeyDownControl leaves the key to
 * the host.
 */
package com.zentero.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 宿主 Activity 与插件控制器之间的约定：宿主把自己的生命周期转交给控制器。
 */
public interface ActivityControlInterface {

    void onCreateControl(Bundle savedInstanceState);

    void onResumeControl();

    void onActivityResultControl(int requestCode, int resultCode, Intent data);

    void onConfigurationChangedControl(Configuration config);

    boolean onKeyDownControl(int keyCode, KeyEvent event);

    void onDestroyControl();
}
