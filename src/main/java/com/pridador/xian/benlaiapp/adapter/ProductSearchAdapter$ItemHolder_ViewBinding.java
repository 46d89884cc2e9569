/*
 * Looks up each view of a product search row in the given source view by id and stores it in the
 * matching field of ProductSearchAdapter.ItemHolder. unbind later clears those same fields. The
 * constructor needs the row's inflated view, and unbind may run only once per binding.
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

public class ProductSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, so a second unbind call can be detected.
   */
  private ProductSearchAdapter.ItemHolder target;

  public ProductSearchAdapter$ItemHolder_ViewBinding(ProductSearchAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has a different type. The row layout must therefore contain every id below.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_product_no = Utils.findRequiredViewAsType(source, R.id.txt_product_no, "field 'txt_product_no'", TextView.class);
    target.txt_spec = Utils.findRequiredViewAsType(source, R.id.txt_spec, "field 'txt_spec'", TextView.class);
    target.txt_stock = Utils.findRequiredViewAsType(source, R.id.txt_stock, "field 'txt_stock'", TextView.class);
    target.txt_expend = Utils.findRequiredViewAsType(source, R.id.txt_expend, "field 'txt_expend'", TextView.class);
    target.list_platform = Utils.findRequiredViewAsType(source, R.id.list_platform, "field 'list_platform'", LinearLayout.class);
    target.btn_up = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btn_up'", Button.class);
    target.btn_down = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btn_down'", Button.class);
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
  }

  @Override
  public void unbind() {
    ProductSearchAdapter.ItemHolder target = this.target;
    // A second call throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.txt_name = null;
    target.txt_product_no = null;
    target.txt_spec = null;
    target.txt_stock = null;
    target.txt_expend = null;
    target.list_platform = null;
    target.btn_up = null;
    target.btn_down = null;
    target.bottom = null;
  }
}
