/*
 * Colours the status bar on Android 5.0 and later, or makes it transparent with the page drawn
 * behind it; earlier versions are left unchanged.
 */
package com.pridador.xian.benlaiapp.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色设置
 */
public class StatusBarUtil {

  /**
   * 设置状态栏颜色；color 为 null 时状态栏透明，由页面自身的背景填充
   */
  public static void setColor(Activity activity, Integer color) {
    if (color != null) {
      setStatusBarColor(activity, color);
      return;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }
    Window window = activity.getWindow();
    // The translucent flag is cleared and the bar-background flag is added, because
    // setStatusBarColor only takes effect with that combination.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.TRANSPARENT);
    window.getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    // 页面内容让出状态栏的高度，背景延伸到状态栏下
    ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
    if (content != null && content.getChildCount() > 0) {
      content.getChildAt(0).setFitsSystemWindows(true);
      // Insets may already have been dispatched, so they are requested again for the new
      // fitsSystemWindows setting to take effect.
      content.getChildAt(0).requestApplyInsets();
    }
  }

  /**
   * 设置状态栏颜色，浅色背景时使用深色图标
   */
  public static void setStatusBarColor(Activity activity, int color) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }
    Window window = activity.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(color);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Gives a perceived brightness from 0 to 255. White gives 255000/1000 = 255, which is light,
      // so the icons turn dark; pure red gives 76245/1000 = 76, which is dark, so the icons stay
      // light.
      boolean light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 186;
      window.getDecorView().setSystemUiVisibility(light ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }
  }
}
