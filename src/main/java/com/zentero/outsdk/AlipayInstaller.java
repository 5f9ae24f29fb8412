/*
 * Picks the action name of an installed Alipay package that can serve IAlixPay. If no package
 * qualifies, it copies a bundled plugin APK from assets into the cache directory and shows a
 * dialog that offers to install it. The scan lists every installed package and the copy does file
 * IO, so the call can be slow. The dialogs need context to be an Activity, because the cancel
 * listener casts it.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 阿里支付组件安装对象<br/>
 * 外部调用的用法：<br/>
 * final String alipayName = new AlipayInstaller(context).findAlipayService(); <br/>
 * 这个方法本身是耗时的，如果需要可以放进异步线程中来操作
 * 
 * */
public final class AlipayInstaller {

    /**
     * Set only while the asset is being copied, then dismissed and cleared straight afterwards.
     */
    private ProgressDialog progressDialog = null;

    Context context = null;

    public AlipayInstaller(Context context) {
        this.context = context;
    }

    /**
     * Streams the asset into targetPath in 1024-byte chunks, creating the file if it is absent.
     * Returns true after a full copy and false on an IOException; findAlipayService ignores this
     * result.
     */
    private static boolean copyAssetToFile(Context ctx, String assetName, String targetPath) {
        try {
            InputStream is = ctx.getAssets().open(assetName);
            File localFile = new File(targetPath);
            localFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(localFile);
            byte[] buffer = new byte[1024];
            int byteCount = 0;

            while ((byteCount = is.read(buffer)) > 0) {
                fos.write(buffer, 0, byteCount);
            }
            fos.close();
            is.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 寻找本机上安装的支付宝的服务action名字
     */
    public final String findAlipayService() {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        String alipayActionName = null;
        for (PackageInfo info : packages) {
            // The first package counts only at versionCode 37 or above. A lower version is skipped
            // and the scan goes on, so the other package can still match. The other package is
            // accepted at any version, and the first match in list order wins.
            if (info.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")) {
                if (info.versionCode >= 37) {
                    alipayActionName = "com.eg.android.AlipayGphone.IAlixPay";
                    break;
                } else {
                    continue;
                }
            } else if (info.packageName.equalsIgnoreCase("com.alipay.android.app")) {
                alipayActionName = "com.alipay.android.app.IAlixPay";
                break;
            } else {
                continue;
            }
        }

        // Empty here means neither package qualified. The method still returns null after the
        // dialogs are shown; it does not wait for an install.
        if (TextUtils.isEmpty(alipayActionName)) {// 如果没有安装阿里手机客户端或版本过低，提示安装或者升级

            String pleaseSetupTip =
                    PayMessages.getMessage(TextKey.alipay_checkversion);

            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(null);
            progressDialog.setMessage(pleaseSetupTip);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            // This cast is why context must be an Activity on this path.
            progressDialog.setOnCancelListener(new ActivityCancelListener((Activity) context));
            progressDialog.show();

            // The name is fixed, so every call overwrites the same cache file.
            final String savePath = context.getCacheDir().getAbsolutePath() + "/temp.apk";

            // The copy result is not checked, so the install dialog appears even if the copy
            // failed.
            copyAssetToFile(context, "alipay_plugin_20120428msp.apk", savePath);

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Context mContext = context;
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            builder.setTitle(PayMessages.getMessage(TextKey.install_hint));
            builder.setMessage(PayMessages.getMessage(TextKey.alipay_install_hint));
            // The confirm listener gets the saved APK path. The cancel button does nothing beyond
            // closing the dialog.
            builder.setPositiveButton(PayMessages.getMessage(TextKey.confirm),
                    new InstallConfirmListener(this, savePath, mContext));
            builder.setNegativeButton(PayMessages.getMessage(TextKey.cancel), new NoOpClickListener(this));
            builder.show();
        }
        return alipayActionName;
    }

}
