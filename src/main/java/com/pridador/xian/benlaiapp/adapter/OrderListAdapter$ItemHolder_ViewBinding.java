/*
 * Connects each view field of an OrderListAdapter.ItemHolder to the view with the matching id
 * inside one order row, and clears those fields again. The constructor looks up all 40 ids in the
 * given source view and stores each result, cast where needed, on the target holder. unbind drops
 * the reference to the holder and sets the same 40 fields back to null. A binding can be released
 * only once, and the ItemHolder field list, the lookups here and the nulling in unbind must stay
 * in step.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class OrderListAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set to null on unbind, and the null value is what marks
   * this binding as already released.
   */
  private OrderListAdapter.ItemHolder target;

  /**
   * Every lookup here is required, not optional: ButterKnife's Utils throws when an id is missing
   * from the source view, and uses the quoted field text in its message. The AsType variant also
   * casts to the given class. So the row layout must hold every id listed, each with a compatible
   * view type, or creating the row fails. A field added to ItemHolder needs a lookup here and a
   * matching null line in unbind.
   */
  public OrderListAdapter$ItemHolder_ViewBinding(OrderListAdapter.ItemHolder target, View source) {
    this.target = target;

    target.txt_platform_name = Utils.findRequiredViewAsType(source, R.id.txt_platform_name, "field 'txt_platform_name'", TextView.class);
    target.txt_tip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txt_tip'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.layout_order_header = Utils.findRequiredViewAsType(source, R.id.layout_order_header, "field 'layout_order_header'", LinearLayout.class);
    target.img_pre_order = Utils.findRequiredViewAsType(source, R.id.img_pre_order, "field 'img_pre_order'", ImageView.class);
    target.txt_order_id = Utils.findRequiredViewAsType(source, R.id.txt_order_id, "field 'txt_order_id'", TextView.class);
    target.txt_order_detail = Utils.findRequiredViewAsType(source, R.id.txt_order_detail, "field 'txt_order_detail'", TextView.class);
    target.txt_order_time = Utils.findRequiredViewAsType(source, R.id.txt_order_time, "field 'txt_order_time'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_pick_adr = Utils.findRequiredViewAsType(source, R.id.txt_pick_adr, "field 'txt_pick_adr'", TextView.class);
    target.layout_delivery = Utils.findRequiredViewAsType(source, R.id.layout_delivery, "field 'layout_delivery'", LinearLayout.class);
    target.txt_delivery = Utils.findRequiredViewAsType(source, R.id.txt_delivery, "field 'txt_delivery'", TextView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.layout_remark = Utils.findRequiredViewAsType(source, R.id.layout_remark, "field 'layout_remark'", LinearLayout.class);
    target.txt_remark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txt_remark'", TextView.class);
    target.layout_expend = Utils.findRequiredViewAsType(source, R.id.layout_expend, "field 'layout_expend'", LinearLayout.class);
    target.txt_vos = Utils.findRequiredViewAsType(source, R.id.txt_vos, "field 'txt_vos'", TextView.class);
    target.txt_expend = Utils.findRequiredViewAsType(source, R.id.txt_expend, "field 'txt_expend'", TextView.class);
    target.layout_to_expend = Utils.findRequiredViewAsType(source, R.id.layout_to_expend, "field 'layout_to_expend'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", LinearLayout.class);
    target.txt_order_amount = Utils.findRequiredViewAsType(source, R.id.txt_order_amount, "field 'txt_order_amount'", TextView.class);
    target.txt_delivery_amount = Utils.findRequiredViewAsType(source, R.id.txt_delivery_amount, "field 'txt_delivery_amount'", TextView.class);
    target.layout_discount_amount = Utils.findRequiredViewAsType(source, R.id.layout_discount_amount, "field 'layout_discount_amount'", LinearLayout.class);
    target.txt_discount_amount = Utils.findRequiredViewAsType(source, R.id.txt_discount_amount, "field 'txt_discount_amount'", TextView.class);
    target.layout_seller_discount = Utils.findRequiredViewAsType(source, R.id.layout_seller_discount, "field 'layout_seller_discount'", LinearLayout.class);
    target.txt_seller_discount = Utils.findRequiredViewAsType(source, R.id.txt_seller_discount, "field 'txt_seller_discount'", TextView.class);
    target.layout_platform_allowance = Utils.findRequiredViewAsType(source, R.id.layout_platform_allowance, "field 'layout_platform_allowance'", LinearLayout.class);
    target.txt_platform_allowance = Utils.findRequiredViewAsType(source, R.id.txt_platform_allowance, "field 'txt_platform_allowance'", TextView.class);
    target.layout_commision = Utils.findRequiredViewAsType(source, R.id.layout_commision, "field 'layout_commision'", LinearLayout.class);
    target.txt_commision = Utils.findRequiredViewAsType(source, R.id.txt_commision, "field 'txt_commision'", TextView.class);
    target.layout_refund = Utils.findRequiredViewAsType(source, R.id.layout_refund, "field 'layout_refund'", LinearLayout.class);
    target.txt_order_in = Utils.findRequiredViewAsType(source, R.id.txt_order_in, "field 'txt_order_in'", TextView.class);
    target.txt_pay_amount = Utils.findRequiredViewAsType(source, R.id.txt_pay_amount, "field 'txt_pay_amount'", TextView.class);
    // line_bottom is declared as a plain View, so the untyped lookup is used and no cast is
    // needed.
    target.line_bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
    target.txt_finish_time = Utils.findRequiredViewAsType(source, R.id.txt_finish_time, "field 'txt_finish_time'", TextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_print = Utils.findRequiredViewAsType(source, R.id.btn_print, "field 'btn_print'", Button.class);
    target.btn_send_select = Utils.findRequiredViewAsType(source, R.id.btn_send_select, "field 'btn_send_select'", Button.class);
    target.btn_send_ok = Utils.findRequiredViewAsType(source, R.id.btn_send_ok, "field 'btn_send_ok'", Button.class);
  }

  /**
   * After this returns, every view field of the holder is null. Code that still holds the holder
   * must not touch those fields until a new binding is made for it.
   */
  @Override
  public void unbind() {
    // The holder is copied to a local first, so the fields below can still be cleared after the
    // shared reference is dropped.
    OrderListAdapter.ItemHolder target = this.target;
    // A second call on the same binding throws IllegalStateException instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so the guard above trips on any later call.
    this.target = null;

    // Each field the constructor assigned is nulled here, in the same order, so the holder keeps
    // no reference to the row's views.
    target.txt_platform_name = null;
    target.txt_tip = null;
    target.txt_title = null;
    target.layout_order_header = null;
    target.img_pre_order = null;
    target.txt_order_id = null;
    target.txt_order_detail = null;
    target.txt_order_time = null;
    target.txt_name = null;
    target.txt_pick_adr = null;
    target.layout_delivery = null;
    target.txt_delivery = null;
    target.layout_error = null;
    target.txt_error = null;
    target.layout_remark = null;
    target.txt_remark = null;
    target.layout_expend = null;
    target.txt_vos = null;
    target.txt_expend = null;
    target.layout_to_expend = null;
    target.list = null;
    target.txt_order_amount = null;
    target.txt_delivery_amount = null;
    target.layout_discount_amount = null;
    target.txt_discount_amount = null;
    target.layout_seller_discount = null;
    target.txt_seller_discount = null;
    target.layout_platform_allowance = null;
    target.txt_platform_allowance = null;
    target.layout_commision = null;
    target.txt_commision = null;
    target.layout_refund = null;
    target.txt_order_in = null;
    target.txt_pay_amount = null;
    target.line_bottom = null;
    target.txt_finish_time = null;
    target.btn_cancel = null;
    target.btn_print = null;
    target.btn_send_select = null;
    target.btn_send_ok = null;
  }
}
