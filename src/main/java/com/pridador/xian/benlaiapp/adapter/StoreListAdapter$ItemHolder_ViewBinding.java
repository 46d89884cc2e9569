/*
 * Connects a StoreListAdapter.ItemHolder to its row: the constructor finds the view with id txt in
 * source and stores it in the holder's txt field, and unbind releases it.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class StoreListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private StoreListAdapter.ItemHolder target;

  public StoreListAdapter$ItemHolder_ViewBinding(StoreListAdapter.ItemHolder target, View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreListAdapter.ItemHolder target = this.target;
    // Unbinding works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
  }
}
