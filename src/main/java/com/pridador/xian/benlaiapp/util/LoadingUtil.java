/*
 * Keeps at most one loading dialog on screen through a single static reference. Every showLoading
 * overload ends in the String version, which dismisses the previous dialog before it creates,
 * configures and shows a new one. dismissLoading closes the dialog if it is showing and forgets
 * it.
 */
package com.pridador.xian.benlaiapp.util;

import android.content.Context;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.dialog.LoadingDialog;

public class LoadingUtil {

  /**
   * Shared by all callers, so showing a dialog from one screen replaces the one another screen
   * opened.
   */
  private static LoadingDialog loadingDialog = null;

  public static LoadingDialog showLoading(Context context, boolean cancelable) {
    return showLoading(context, R.string.loading_waite, cancelable);
  }

  public static LoadingDialog showLoading(Context context, int resId, boolean cancelable) {
    return showLoading(context, context.getResources().getString(resId), cancelable);
  }

  public static LoadingDialog showLoading(Context context, String msg, boolean cancelable) {
    dismissLoading();
    loadingDialog = new LoadingDialog(context, 0, msg);
    // A touch outside never closes it; cancelable governs only the back key.
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.setCancelable(cancelable);
    loadingDialog.show();
    return loadingDialog;
  }

  public static void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    loadingDialog = null;
  }
}
