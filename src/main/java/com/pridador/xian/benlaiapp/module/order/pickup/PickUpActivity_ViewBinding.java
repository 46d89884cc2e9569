/*
 * Connects PickUpActivity to its layout. Each bound field is looked up by id in the source view
 * and assigned on the activity, and seven views get click listeners that all call onViewClicked.
 * unbind reverses this by clearing the fields and listeners, and it may be called only once.
 */
package com.pridador.xian.benlaiapp.module.order.pickup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class PickUpActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null marks the bindings as cleared.
   */
  private PickUpActivity target;

  private View imgBackView;

  private View imgCheckView;

  private View txtPhoneView;

  private View txtRefundView;

  private View btnOkView;

  private View btnRemarkDownView;

  private View btnRemarkUpView;

  /**
   * A required lookup throws if an id is missing or the view has the wrong type. A layout that
   * drops one of these ids therefore fails while the screen is being built, not later.
   */
  public PickUpActivity_ViewBinding(final PickUpActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.txt_order_no, "field 'txtOrderNo'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.layout_remark = Utils.findRequiredViewAsType(source, R.id.layout_remark, "field 'layout_remark'", LinearLayout.class);
    target.layout_remark_up = Utils.findRequiredViewAsType(source, R.id.layout_remark_up, "field 'layout_remark_up'", LinearLayout.class);
    target.layout_remark_down = Utils.findRequiredViewAsType(source, R.id.layout_remark_down, "field 'layout_remark_down'", LinearLayout.class);
    target.txt_remark_up = Utils.findRequiredViewAsType(source, R.id.txt_remark_up, "field 'txt_remark_up'", TextView.class);
    target.txt_remark_down = Utils.findRequiredViewAsType(source, R.id.txt_remark_down, "field 'txt_remark_down'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a double tap cannot, for example, open the scanner screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_check, "method 'onViewClicked'");
    imgCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_phone, "method 'onViewClicked'");
    txtPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_refund, "method 'onViewClicked'");
    txtRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remark_down, "method 'onViewClicked'");
    btnRemarkDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remark_up, "method 'onViewClicked'");
    btnRemarkUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PickUpActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.txtNum = null;
    target.txtOrderNo = null;
    target.txtPrice = null;
    target.layout_remark = null;
    target.layout_remark_up = null;
    target.layout_remark_down = null;
    target.txt_remark_up = null;
    target.txt_remark_down = null;

    // Each listener is detached so the views no longer hold the activity through the anonymous
    // listener classes.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgCheckView.setOnClickListener(null);
    imgCheckView = null;
    txtPhoneView.setOnClickListener(null);
    txtPhoneView = null;
    txtRefundView.setOnClickListener(null);
    txtRefundView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnRemarkDownView.setOnClickListener(null);
    btnRemarkDownView = null;
    btnRemarkUpView.setOnClickListener(null);
    btnRemarkUpView = null;
  }
}
