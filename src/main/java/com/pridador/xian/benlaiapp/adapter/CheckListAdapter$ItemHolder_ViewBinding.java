/*
 * Connects a CheckListAdapter.ItemHolder to the views of its inflated row. The constructor looks
 * up each id inside the given source view, checks its type and stores it in the matching holder
 * field. unbind later clears those same fields. The holder is kept in target between the two
 * calls, so unbind can succeed only once per binding.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class CheckListAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind resets it to null, which unbind then
   * treats as the sign that bindings are gone.
   */
  private CheckListAdapter.ItemHolder target;

  public CheckListAdapter$ItemHolder_ViewBinding(CheckListAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's helper throws if the id is not found under source or
    // the view is not of the given class, and the quoted field name appears in that error. A
    // layout missing any of these ids therefore fails when the holder is created, not later when
    // bindViewHolder uses the field.
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", LinearLayout.class);
    target.txt_userId = Utils.findRequiredViewAsType(source, R.id.txt_userId, "field 'txt_userId'", TextView.class);
    target.txt_store_name = Utils.findRequiredViewAsType(source, R.id.txt_store_name, "field 'txt_store_name'", TextView.class);
    target.txt_order_date = Utils.findRequiredViewAsType(source, R.id.txt_order_date, "field 'txt_order_date'", TextView.class);
    target.txt_item_qty = Utils.findRequiredViewAsType(source, R.id.txt_item_qty, "field 'txt_item_qty'", TextView.class);
    target.txt_order_amount = Utils.findRequiredViewAsType(source, R.id.txt_order_amount, "field 'txt_order_amount'", TextView.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.layout_img = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layout_img'", LinearLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.ck_box = Utils.findRequiredViewAsType(source, R.id.ck_box, "field 'ck_box'", CheckBox.class);
    target.layout_refund = Utils.findRequiredViewAsType(source, R.id.layout_refund, "field 'layout_refund'", LinearLayout.class);
    target.txt_tip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txt_tip'", TextView.class);
    target.btn_pick_up = Utils.findRequiredViewAsType(source, R.id.btn_pick_up, "field 'btn_pick_up'", Button.class);
  }

  @Override
  public void unbind() {
    CheckListAdapter.ItemHolder target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views. The holder's fields
    // must not be used again until a new binding fills them.
    target.layout_title = null;
    target.txt_userId = null;
    target.txt_store_name = null;
    target.txt_order_date = null;
    target.txt_item_qty = null;
    target.txt_order_amount = null;
    target.txt_error = null;
    target.layout_img = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.ck_box = null;
    target.layout_refund = null;
    target.txt_tip = null;
    target.btn_pick_up = null;
  }
}
