/*
 * Fills the five view fields of ProductTypeAdapter.ItemHolder from a category row's view by id,
 * and clears them again in unbind. Every lookup is required, so the row layout must provide each
 * id. unbind throws if called a second time.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class ProductTypeAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ProductTypeAdapter.ItemHolder target;

  public ProductTypeAdapter$ItemHolder_ViewBinding(ProductTypeAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // view is fetched as a plain View with no type check, matching the holder's declared type.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.layout_child = Utils.findRequiredViewAsType(source, R.id.layout_child, "field 'layout_child'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductTypeAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.layout = null;
    target.view = null;
    target.img = null;
    target.layout_child = null;
  }
}
