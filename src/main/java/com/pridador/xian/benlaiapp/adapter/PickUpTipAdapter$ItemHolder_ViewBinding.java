/*
 * Looks up the name and value text views of a PickUpTipAdapter row by id and stores them on its
 * holder. unbind nulls them and throws if called a second time.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class PickUpTipAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PickUpTipAdapter.ItemHolder target;

  public PickUpTipAdapter$ItemHolder_ViewBinding(PickUpTipAdapter.ItemHolder target, View source) {
    this.target = target;

    // Throws an exception naming the quoted field if the row layout lacks this id.
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_value = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txt_value'", TextView.class);
  }

  @Override
  public void unbind() {
    PickUpTipAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.txt_value = null;
  }
}
