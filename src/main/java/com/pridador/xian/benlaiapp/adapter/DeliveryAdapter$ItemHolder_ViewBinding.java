/*
 * Connects a DeliveryAdapter.ItemHolder to its row. The constructor finds each required id in
 * source, checks its type and stores it in the holder, and unbind clears those fields and the
 * stored target.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class DeliveryAdapter$ItemHolder_ViewBinding implements Unbinder {
  private DeliveryAdapter.ItemHolder target;

  public DeliveryAdapter$ItemHolder_ViewBinding(DeliveryAdapter.ItemHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the field named in the
    // message. A layout mismatch therefore fails when the holder is created.
    target.txt_delete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'txt_delete'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.img_edit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'img_edit'", ImageView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DeliveryAdapter.ItemHolder target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_delete = null;
    target.txt_name = null;
    target.txt_phone = null;
    target.img_edit = null;
    target.cb = null;
  }
}
