/*
 * Binds `OrderDetailActivity`'s view fields and click handling to a layout. The constructor looks
 * up each required view by id in `source`, casts it and assigns it to the activity's field. It
 * also hooks the refund, back and log views to `onViewClicked` through debounced listeners.
 * `unbind` nulls those fields, detaches the listeners and drops the activity reference, and it may
 * succeed only once.
 */
package com.pridador.xian.benlaiapp.module.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until `unbind` runs. Null marks the bindings as cleared.
   */
  private OrderDetailActivity target;

  /**
   * The clickable views are kept here so `unbind` can remove their listeners. Nothing else reads
   * these fields.
   */
  private View txtRefundView;

  private View imgBackView;

  private View txtLogView;

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's lookup throws when the id is absent or the view is of another type. The quoted
    // description names the field in that error.
    target.layout_items = Utils.findRequiredViewAsType(source, R.id.layout_items, "field 'layout_items'", LinearLayout.class);
    target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.txt_order_no, "field 'txtOrderNo'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtTimeTitle = Utils.findRequiredViewAsType(source, R.id.txt_time_title, "field 'txtTimeTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtItemQty = Utils.findRequiredViewAsType(source, R.id.txt_item_qty, "field 'txtItemQty'", TextView.class);
    target.txtItemAmount = Utils.findRequiredViewAsType(source, R.id.txt_item_amount, "field 'txtItemAmount'", TextView.class);
    target.txtDeliveryAmount = Utils.findRequiredViewAsType(source, R.id.txt_delivery_amount, "field 'txtDeliveryAmount'", TextView.class);
    target.txtDisAmount = Utils.findRequiredViewAsType(source, R.id.txt_dis_amount, "field 'txtDisAmount'", TextView.class);
    target.txtPayAmount = Utils.findRequiredViewAsType(source, R.id.txt_pay_amount, "field 'txtPayAmount'", TextView.class);
    // `txt_refund` is both a field and a click target, so it is found once, cast for the field,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.txt_refund, "field 'txtRefund' and method 'onViewClicked'");
    target.txtRefund = Utils.castView(view, R.id.txt_refund, "field 'txtRefund'", TextView.class);
    txtRefundView = view;
    // `DebouncingOnClickListener` drops rapid repeat clicks before they reach `doClick`, so one
    // tap cannot open the refund screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtUserInfo = Utils.findRequiredViewAsType(source, R.id.txt_user_info, "field 'txtUserInfo'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.txt_delivery_info, "field 'txtDeliveryInfo'", TextView.class);
    target.layoutDelivery = Utils.findRequiredViewAsType(source, R.id.layout_delivery, "field 'layoutDelivery'", LinearLayout.class);
    // `img_back` and `txt_log` only receive clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_log, "method 'onViewClicked'");
    txtLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call fails here, because the first call already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_items = null;
    target.txtOrderNo = null;
    target.txtStatus = null;
    target.txtTimeTitle = null;
    target.txtTime = null;
    target.txtItemQty = null;
    target.txtItemAmount = null;
    target.txtDeliveryAmount = null;
    target.txtDisAmount = null;
    target.txtPayAmount = null;
    target.txtRefund = null;
    target.txtUserInfo = null;
    target.txtAddress = null;
    target.txtDeliveryInfo = null;
    target.layoutDelivery = null;

    // Detaching the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    txtRefundView.setOnClickListener(null);
    txtRefundView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtLogView.setOnClickListener(null);
    txtLogView = null;
  }
}
