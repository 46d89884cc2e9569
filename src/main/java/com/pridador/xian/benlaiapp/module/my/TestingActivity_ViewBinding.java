/*
 * Wires TestingActivity to its layout. It finds each required view in the source, assigns it to
 * the matching activity field, and sends back-button and test-button clicks to onViewClicked. The
 * loading views are plain View fields, so they are found without a type cast; the text and image
 * views are checked against their classes. Only the two clickable views are kept here, because
 * only they carry listeners that unbind must remove. Unbind clears all eleven fields and both
 * listeners, and throws IllegalStateException if called a second time.
 */
package com.pridador.xian.benlaiapp.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class TestingActivity_ViewBinding implements Unbinder {
  private TestingActivity target;

  private View viewImgBack;

  private View viewBtnTest;

  public TestingActivity_ViewBinding(final TestingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is absent from the layout. Any layout change
    // must keep every id used here.
    target.testing_loading = Utils.findRequiredView(source, R.id.testing_loading, "field 'testing_loading'");
    target.testing_unloading = Utils.findRequiredView(source, R.id.testing_unloading, "field 'testing_unloading'");
    target.txt_testing_status = Utils.findRequiredViewAsType(source, R.id.txt_testing_status, "field 'txt_testing_status'", TextView.class);
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    target.imgOpenVoice = Utils.findRequiredViewAsType(source, R.id.img_open_voice, "field 'imgOpenVoice'", ImageView.class);
    target.imgMaxVoice = Utils.findRequiredViewAsType(source, R.id.img_max_voice, "field 'imgMaxVoice'", ImageView.class);
    target.imgVibrator = Utils.findRequiredViewAsType(source, R.id.img_vibrator, "field 'imgVibrator'", ImageView.class);
    target.imgOpenBluetooth = Utils.findRequiredViewAsType(source, R.id.img_open_bluetooth, "field 'imgOpenBluetooth'", ImageView.class);
    target.imgConnectBluetooth = Utils.findRequiredViewAsType(source, R.id.img_connect_bluetooth, "field 'imgConnectBluetooth'", ImageView.class);
    target.imgAutoPrint = Utils.findRequiredViewAsType(source, R.id.img_auto_print, "field 'imgAutoPrint'", ImageView.class);
    target.imgConnectWifi = Utils.findRequiredViewAsType(source, R.id.img_connect_wifi, "field 'imgConnectWifi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // Both buttons share onViewClicked, which tells them apart by id. Clicks pass through
    // butterknife's DebouncingOnClickListener before reaching it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test, "method 'onViewClicked'");
    viewBtnTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TestingActivity target = this.target;
    // target is read and then nulled, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testing_loading = null;
    target.testing_unloading = null;
    target.txt_testing_status = null;
    target.txt_version = null;
    target.imgOpenVoice = null;
    target.imgMaxVoice = null;
    target.imgVibrator = null;
    target.imgOpenBluetooth = null;
    target.imgConnectBluetooth = null;
    target.imgAutoPrint = null;
    target.imgConnectWifi = null;

    // Listeners are removed before the stored views are dropped, so no click can reach the
    // activity after unbinding.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnTest.setOnClickListener(null);
    viewBtnTest = null;
  }
}
