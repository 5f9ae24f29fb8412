/*
 * Positive-button handler that opens the saved package file in the system package installer
 * through an ACTION_VIEW intent.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 确认安装：把复制出的安装包交给系统安装程序
 */
final class InstallConfirmListener implements DialogInterface.OnClickListener {

    final AlipayInstaller installer;
    final String savePath;
    final Context context;

    InstallConfirmListener(AlipayInstaller installer, String savePath, Context context) {
        this.installer = installer;
        this.savePath = savePath;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File apk = new File(savePath);
        // ownerOnly false makes the file readable by every app, since the installer reads it from
        // outside this app.
        apk.setReadable(true, false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity succeed even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
