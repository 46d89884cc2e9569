/*
 * Binds DownloadApkDialog's pb field to the R.id.pb view and fails with a described error if that
 * view is missing or is not a ProgressBar. unbind nulls the field again, and a second call throws.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class DownloadApkDialog_ViewBinding implements Unbinder {
  private DownloadApkDialog target;

  public DownloadApkDialog_ViewBinding(DownloadApkDialog target, View source) {
    this.target = target;

    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DownloadApkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
  }
}
