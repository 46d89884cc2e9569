/*
 * Connects PickUpScannerActivity to its layout. The scanner view is looked up by id and assigned
 * to the activity, and the back, input and finish views each get a click listener that calls
 * onViewClicked. unbind clears all of these, and it may run only once.
 */
package com.pridador.xian.benlaiapp.module.order.pickup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.library.qrcode.zxing.ZXingScannerView;
import com.pridador.xian.benlaiapp.R;

public class PickUpScannerActivity_ViewBinding implements Unbinder {
  private PickUpScannerActivity target;

  private View imgBackView;

  private View btnInputView;

  private View btnFinishView;

  public PickUpScannerActivity_ViewBinding(final PickUpScannerActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a ZXingScannerView, makes this throw while the screen is
    // being built.
    target.zXingScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'zXingScannerView'", ZXingScannerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_input, "method 'onViewClicked'");
    btnInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PickUpScannerActivity target = this.target;
    // A second call fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zXingScannerView = null;

    // Detaching each listener ends the views' hold on the activity through the anonymous listener
    // classes.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnInputView.setOnClickListener(null);
    btnInputView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
