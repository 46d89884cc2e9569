/*
 * Wires CheckDetailActivity's views and click handlers to the inflated layout and undoes that on
 * unbind. The constructor looks up each required view by id and assigns it to the activity's
 * fields, failing if a view is missing or of the wrong type. It also attaches debouncing click
 * listeners to the check button and the back image, both routed to onViewClicked. The two
 * clickable views are also kept here so unbind can detach their listeners. unbind nulls the target
 * first and then clears every field; a second call throws.
 */
package com.pridador.xian.benlaiapp.module.operation.check;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class CheckDetailActivity_ViewBinding implements Unbinder {
  private CheckDetailActivity target;

  private View btnCheckView;
  private View imgBackView;

  public CheckDetailActivity_ViewBinding(final CheckDetailActivity target, View source) {
    this.target = target;

    View view;
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.txtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'txtId'", TextView.class);
    target.txt_order_status = Utils.findRequiredViewAsType(source, R.id.txt_order_status, "field 'txt_order_status'", TextView.class);
    target.txt_item_qty = Utils.findRequiredViewAsType(source, R.id.txt_item_qty, "field 'txt_item_qty'", TextView.class);
    target.layoutItems = Utils.findRequiredViewAsType(source, R.id.layout_items, "field 'layoutItems'", LinearLayout.class);
    target.txt_pay_type = Utils.findRequiredViewAsType(source, R.id.txt_pay_type, "field 'txt_pay_type'", TextView.class);
    target.txtPayAmount = Utils.findRequiredViewAsType(source, R.id.txt_pay_amount, "field 'txtPayAmount'", TextView.class);
    target.txtPhoneNum = Utils.findRequiredViewAsType(source, R.id.txt_phone_num, "field 'txtPhoneNum'", TextView.class);
    target.txtOrderId = Utils.findRequiredViewAsType(source, R.id.txt_order_id, "field 'txtOrderId'", TextView.class);
    target.txtOrderDate = Utils.findRequiredViewAsType(source, R.id.txt_order_date, "field 'txtOrderDate'", TextView.class);
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txt_store_name, "field 'txtStoreName'", TextView.class);
    target.txtPickTime = Utils.findRequiredViewAsType(source, R.id.txt_pick_time, "field 'txtPickTime'", TextView.class);
    target.txtRefundAmount = Utils.findRequiredViewAsType(source, R.id.txt_refund_amount, "field 'txtRefundAmount'", TextView.class);
    target.txtRefundInfo = Utils.findRequiredViewAsType(source, R.id.txt_refund_info, "field 'txtRefundInfo'", TextView.class);
    target.layoutRefund = Utils.findRequiredViewAsType(source, R.id.layout_refund, "field 'layoutRefund'", LinearLayout.class);
    // btn_check is both a field and a click source, so it is found as a plain View, kept for
    // unbind and cast separately for the field.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'onViewClicked'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", Button.class);
    btnCheckView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back has no field in the activity, only the click binding, so just the view is kept.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtError = null;
    target.txtId = null;
    target.txt_order_status = null;
    target.txt_item_qty = null;
    target.layoutItems = null;
    target.txt_pay_type = null;
    target.txtPayAmount = null;
    target.txtPhoneNum = null;
    target.txtOrderId = null;
    target.txtOrderDate = null;
    target.txtStoreName = null;
    target.txtPickTime = null;
    target.txtRefundAmount = null;
    target.txtRefundInfo = null;
    target.layoutRefund = null;
    target.btn_check = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it referenced after unbind.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
