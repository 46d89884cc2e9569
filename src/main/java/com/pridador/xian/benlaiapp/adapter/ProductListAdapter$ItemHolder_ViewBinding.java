/*
 * Wires the twelve view fields of ProductListAdapter.ItemHolder to the views of one product row
 * and clears them on unbind. The fields include the selection checkbox, the expand toggle, the
 * platform container and both shelf buttons.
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

public class ProductListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ProductListAdapter.ItemHolder holder;

  /**
   * Every id must exist in the row with the matching widget type, or findRequiredViewAsType fails
   * and names the quoted field. layout_product and list_platform are typed as LinearLayout here
   * and in the holder, so the layout must use that class for both.
   */
  public ProductListAdapter$ItemHolder_ViewBinding(ProductListAdapter.ItemHolder target,
      View source) {
    this.holder = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.layout_product = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'layout_product'", LinearLayout.class);
    target.ck_box = Utils.findRequiredViewAsType(source, R.id.ck_box, "field 'ck_box'", CheckBox.class);
    target.txt_product_no = Utils.findRequiredViewAsType(source, R.id.txt_product_no, "field 'txt_product_no'", TextView.class);
    target.txt_spec = Utils.findRequiredViewAsType(source, R.id.txt_spec, "field 'txt_spec'", TextView.class);
    target.txt_expend = Utils.findRequiredViewAsType(source, R.id.txt_expend, "field 'txt_expend'", TextView.class);
    target.list_platform = Utils.findRequiredViewAsType(source, R.id.list_platform, "field 'list_platform'", LinearLayout.class);
    target.btn_up = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btn_up'", Button.class);
    target.btn_down = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btn_down'", Button.class);
    target.txt_img = Utils.findRequiredViewAsType(source, R.id.txt_img, "field 'txt_img'", TextView.class);
  }

  @Override
  public void unbind() {
    // holder is nulled first, so a repeated unbind throws IllegalStateException. After unbind all
    // twelve fields are null, and binding a row through this holder would fail.
    ProductListAdapter.ItemHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Clearing each field releases the holder's references to the row's child views.
    holder.img = null;
    holder.txt_name = null;
    holder.txt_total = null;
    holder.layout_product = null;
    holder.ck_box = null;
    holder.txt_product_no = null;
    holder.txt_spec = null;
    holder.txt_expend = null;
    holder.list_platform = null;
    holder.btn_up = null;
    holder.btn_down = null;
    holder.txt_img = null;
  }
}
