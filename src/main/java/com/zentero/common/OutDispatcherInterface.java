/*
 * Starts the plug-in from a host controller, an index and the launching Intent.
 */
package com.zentero.common;

import android.content.Intent;

/**
 * 插件入口：宿主以自身（Activity）和启动它的 Intent 调用。
 */
public interface OutDispatcherInterface {
    void startOutSDK(ActivityControlInterface activity, int index, Intent intent);
}
