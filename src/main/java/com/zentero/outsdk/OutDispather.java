/*
 * Entry point that launches the SDK's screens. It caches the screen height and width and copies
 * folder and version strings from the intent extras into SdkInfo's static fields. Only index 2 is
 * handled, by creating a PayVerticalControl for the activity; any other index is logged and
 * nothing else happens. The created controller's onDismiss is called right after construction.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Intent;

import com.zentero.common.ActivityControlInterface;
import com.zentero.common.OutDispatcherInterface;
import com.zentero.framework.LogUtil;

public class OutDispather implements OutDispatcherInterface {
    public OutDispather() {
    }

    public void startOutSDK(ActivityControlInterface activity, int index, Intent intent) {
        LogUtil.d("OutDispather", "startOutSDK() called");
        // activity is cast to Activity here, so callers must pass an object that implements
        // ActivityControlInterface and is also an Activity.
        ScreenSize.loadScreenHeight((Activity) activity);
        ScreenSize.loadScreenWidth((Activity) activity);
        LogUtil.d("OutDispather", "Resolution: " + ScreenSize.getScreenHeight((Activity) activity) + "*" + ScreenSize.getScreenWidth((Activity) activity));
        PayDismissListener dismisser = null;
        // getExtras() is dereferenced for each key, so the intent must carry extras. A missing key
        // only leaves that SdkInfo field null, since Bundle.getString returns null.
        SdkInfo.baseFolder = intent.getExtras().getString("basefolder");
        SdkInfo.downloadFolder = intent.getExtras().getString("basefolder_download");
        SdkInfo.loadFolder = intent.getExtras().getString("basefolder_load");
        SdkInfo.insdkVersion = intent.getExtras().getString("insdk_version");
        intent.getExtras().getString("outsdk_version");
        switch(index) {
            case 2:
                dismisser = new PayVerticalControl(activity, intent);
                break;
            default:
                LogUtil.w("OutDispather", "Unrecognized" + "function code: " + index);
        }
        if(dismisser != null) {
            dismisser.onDismiss();
        }
    }
}
