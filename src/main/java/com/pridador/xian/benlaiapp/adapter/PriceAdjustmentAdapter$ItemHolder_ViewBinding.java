/*
 * Wires the seven view fields of PriceAdjustmentAdapter.ItemHolder to the views of one item
 * layout, and clears them again through the ButterKnife Unbinder contract.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class PriceAdjustmentAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PriceAdjustmentAdapter.ItemHolder holder;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which fails if the id is missing from
   * source or the view has a different type. The quoted field name is what that error reports, so
   * a layout mismatch shows up at bind time instead of later as a null field.
   */
  public PriceAdjustmentAdapter$ItemHolder_ViewBinding(PriceAdjustmentAdapter.ItemHolder target,
      View source) {
    this.holder = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.txt_product_no = Utils.findRequiredViewAsType(source, R.id.txt_product_no, "field 'txt_product_no'", TextView.class);
    target.txt_spec = Utils.findRequiredViewAsType(source, R.id.txt_spec, "field 'txt_spec'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  public void unbind() {
    // Unbinding works only once. holder is cleared before the fields, so a second call finds null
    // and throws IllegalStateException instead of quietly doing nothing.
    PriceAdjustmentAdapter.ItemHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling each field drops the holder's references to the item view's children.
    holder.img = null;
    holder.txt_name = null;
    holder.txt_total = null;
    holder.txt_product_no = null;
    holder.txt_spec = null;
    holder.txt_price = null;
    holder.btn = null;
  }
}
