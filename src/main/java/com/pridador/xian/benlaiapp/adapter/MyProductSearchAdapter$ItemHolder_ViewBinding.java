/*
 * Connects each field of MyProductSearchAdapter.ItemHolder to the matching child view of a row.
 * The constructor looks every id up in the source view and stores it on the holder, and unbind
 * later clears all those references. The constructor has to run before the holder's fields are
 * read, and unbind may run only once.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class MyProductSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MyProductSearchAdapter.ItemHolder target;

  /**
   * Each lookup is required, so a row layout missing any of these ids makes construction fail with
   * an exception that names the field. The typed lookups also check the view's class; for example,
   * btn_up must be a Button.
   */
  public MyProductSearchAdapter$ItemHolder_ViewBinding(MyProductSearchAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_product_no = Utils.findRequiredViewAsType(source, R.id.txt_product_no, "field 'txt_product_no'", TextView.class);
    target.txt_spec = Utils.findRequiredViewAsType(source, R.id.txt_spec, "field 'txt_spec'", TextView.class);
    target.btn_up = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btn_up'", Button.class);
    target.btn_down = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btn_down'", Button.class);
    // bottom is looked up without a type because the holder keeps it as a plain View.
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.txt_img = Utils.findRequiredViewAsType(source, R.id.txt_img, "field 'txt_img'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and set to null before the fields are cleared, so a second unbind finds
    // null and throws instead of nulling the fields again.
    MyProductSearchAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.txt_name = null;
    target.txt_product_no = null;
    target.txt_spec = null;
    target.btn_up = null;
    target.btn_down = null;
    target.bottom = null;
    target.txt_img = null;
    target.txt_price = null;
  }
}
