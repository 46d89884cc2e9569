/*
 * Reads this app's version from its own package info and checks granted permissions through
 * ContextCompat. getVersionCode and getVersionName share getPackageInfo and fall back to 0 and an
 * empty string when it returns null.
 */
package com.pridador.xian.benlaiapp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 应用信息工具类
 */
public class AppInfoUtil {

  /**
   * 请求头中携带的版本号（versionName）
   */
  public static String getAppVersion(Context context) {
    return getVersionName(context);
  }

  public static int getVersionCode(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null ? 0 : info.versionCode;
  }

  public static String getVersionName(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null ? "" : info.versionName;
  }

  /**
   * 是否已获得权限
   */
  public static boolean hasPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  private static PackageInfo getPackageInfo(Context context) {
    try {
      // Looks up this app's own package with no extra flags; a NameNotFoundException is logged and
      // turned into null.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return null;
    }
  }
}
