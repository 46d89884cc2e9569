/*
 * Wires the fourteen views of a PickUpAdapter row into its ItemHolder fields and clears them
 * again. The constructor looks each view up by id under the given source view and stores it on the
 * holder. unbind later nulls the same fields and may run only once per binding.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class PickUpAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private PickUpAdapter.ItemHolder target;

  public PickUpAdapter$ItemHolder_ViewBinding(PickUpAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // under source. A row layout missing any of these views therefore fails here, while binding,
    // rather than later through a null field.
    target.txt_erp_code = Utils.findRequiredViewAsType(source, R.id.txt_erp_code, "field 'txt_erp_code'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_activity = Utils.findRequiredViewAsType(source, R.id.txt_activity, "field 'txt_activity'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_sku = Utils.findRequiredViewAsType(source, R.id.txt_sku, "field 'txt_sku'", TextView.class);
    target.txt_spec = Utils.findRequiredViewAsType(source, R.id.txt_spec, "field 'txt_spec'", TextView.class);
    target.txt_qty = Utils.findRequiredViewAsType(source, R.id.txt_qty, "field 'txt_qty'", TextView.class);
    target.txt_pick_qty = Utils.findRequiredViewAsType(source, R.id.txt_pick_qty, "field 'txt_pick_qty'", TextView.class);
    target.txt_refund_amount = Utils.findRequiredViewAsType(source, R.id.txt_refund_amount, "field 'txt_refund_amount'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img_pickup = Utils.findRequiredViewAsType(source, R.id.img_pickup, "field 'img_pickup'", ImageView.class);
    target.img_clear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
    target.img_input = Utils.findRequiredViewAsType(source, R.id.img_input, "field 'img_input'", ImageView.class);
    target.layout_pickup = Utils.findRequiredViewAsType(source, R.id.layout_pickup, "field 'layout_pickup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PickUpAdapter.ItemHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the holder outlive its views without keeping them
    // reachable.
    target.txt_erp_code = null;
    target.txt_name = null;
    target.txt_activity = null;
    target.txt_price = null;
    target.txt_sku = null;
    target.txt_spec = null;
    target.txt_qty = null;
    target.txt_pick_qty = null;
    target.txt_refund_amount = null;
    target.img = null;
    target.img_pickup = null;
    target.img_clear = null;
    target.img_input = null;
    target.layout_pickup = null;
  }
}
