/*
 * Launch screen that gates entry to the app. It checks three runtime permissions, asks the server
 * for a newer version, then chooses between MainActivity and LoginActivity. An optional update can
 * be skipped to reach the login check, while declining a forced update or failing its download
 * closes the app. A downloaded APK goes to the system installer. A saved store number plus a
 * successful token refresh leads to MainActivity, and anything else to LoginActivity. Every path
 * out of this screen calls finish.
 */
package com.pridador.xian.benlaiapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.pridador.xian.benlaiapp.dialog.CommonDialog;
import com.pridador.xian.benlaiapp.dialog.DownloadApkDialog;
import com.pridador.xian.benlaiapp.enty.NewAppVersion;
import com.pridador.xian.benlaiapp.http.RefreshTokenServer;
import com.pridador.xian.benlaiapp.http.UpdateVersionServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.module.my.LoginActivity;
import com.pridador.xian.benlaiapp.util.AppInfoUtil;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.io.File;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        // All three permissions must already be held. If any one is missing, all three are
        // requested together with code 111, and the flow continues in onRequestPermissionsResult.
        if (AppInfoUtil.hasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                AppInfoUtil.hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) &&
                AppInfoUtil.hasPermission(getApplicationContext(), Manifest.permission.VIBRATE)) {
            checkAppVersion();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE}, 111);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // This starts true only when results exist, so an empty array, such as an interrupted
            // request, counts as denied; any single denial then makes it false. For example,
            // GRANTED, DENIED, GRANTED gives false, and the activity finishes.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                checkAppVersion();
            } else {
                finish();
            }
        }
    }

    private void checkAppVersion() {
        UpdateVersionServer updateVersionServer = new UpdateVersionServer(new SimpleResultCallback<NewAppVersion>() {
            @Override
            public void onSuccess(final NewAppVersion version) {
                if (version.getVersionCode() <= 0) {//检测成功，但没有可更新的版本
                    checkLoginState();
                } else {//有新版本
                    if (version.getUpdateType().intValue() == 0) {//更新版本类型：0-用户需要手动点击更新，1-需要强制更新
                        new CommonDialog(WelcomeActivity.this, "发现新版本:\n\n" + version.getDes(), "更新版本",
                                "暂不升级", new CommonDialog.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                // The APK is saved under the version code, for example 105.apk for
                                // versionCode 105. On success installApk ends this activity; on
                                // failure the optional path still goes on to the login check.
                                new DownloadApkDialog(WelcomeActivity.this, version.getUrl(),
                                        version.getVersionCode() + ".apk", new DownloadApkDialog.DownloadCallback() {
                                    @Override
                                    public void onSuccess(String apkPath) {//下载成功, 安装应用
                                        installApk(apkPath);
                                    }

                                    @Override
                                    public void onFailure() {
                                        UiUtil.showToast(WelcomeActivity.this, "更新失败");
                                        checkLoginState();
                                    }
                                }).show();
                            }

                            @Override
                            public void onCancel() {//用户按“暂不升级”, 进入登录或首页状态判断
                                checkLoginState();
                            }
                        }).show();
                    } else if (version.getUpdateType().intValue() == 1) {//强制更新
                        new CommonDialog(WelcomeActivity.this, "发现新版本:\n\n" + version.getDes(), "更新版本",
                                null, new CommonDialog.ConfirmCancelListener() {
                            // In the forced case both cancel and a failed download finish the
                            // activity, so the user cannot reach login without updating.
                            @Override
                            public void onConfirm() {
                                new DownloadApkDialog(WelcomeActivity.this, version.getUrl(),
                                        version.getVersionCode() + ".apk", new DownloadApkDialog.DownloadCallback() {
                                    @Override
                                    public void onSuccess(String apkPath) {//下载成功, 安装应用
                                        installApk(apkPath);
                                    }

                                    @Override
                                    public void onFailure() {
                                        UiUtil.showToast(WelcomeActivity.this, "更新失败");
                                        finish();
                                    }
                                }).show();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    } else {
                        // Any update type other than 0 or 1 is treated as no update.
                        checkLoginState();
                    }
                }
            }

            @Override
            public void onFault(int code, String error) {//检测失败
                // A failed version check closes the app rather than going on to the login check.
                UiUtil.showToast(WelcomeActivity.this, "服务异常");
                finish();
            }
        });
        updateVersionServer.execute();
    }


    //安装apk
    private void installApk(String apkFile) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        //判读版本是否在7.0以上
        //在Android7.0之后,不能直接操作与分享Uri 而是通过FileProvider，以内容提供器的方式
        if (Build.VERSION.SDK_INT >= 24) {
            // The read grant lets the installer open the content Uri. The authority must match a
            // FileProvider configured for this app, or getUriForFile throws.
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(FileProvider.getUriForFile(this, "com.pridador.xian.benlaiapp.fileProvider", new File(apkFile)), "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(new File(apkFile)), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(install);
        // Finishing right after the hand-off means returning from the installer does not come back
        // to this screen.
        finish();
    }

    private void checkLoginState() {
        // An empty or missing store number means no saved login, so the server is not asked and
        // the user goes straight to login.
        String storeNum = PrefUtil.getString("store_num", null);
        if (!TextUtils.isEmpty(storeNum)) {
            checkSession();
        } else {
            gotoLogin();
        }
    }

    /**
     * Validates the saved session with a token refresh. Any failure, whatever its code, leads to
     * login.
     */
    private void checkSession() {
        new RefreshTokenServer(new SimpleResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                gotoMain();
            }

            @Override
            public void onFault(int code, String error) {
                gotoLogin();
            }
        }).execute();
    }

    private void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }
}
