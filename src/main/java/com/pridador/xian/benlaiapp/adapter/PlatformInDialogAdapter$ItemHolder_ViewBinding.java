/*
 * Binds the single checkbox of a PlatformInDialogAdapter row to its holder field and clears it on
 * unbind. A second unbind throws.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class PlatformInDialogAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PlatformInDialogAdapter.ItemHolder target;

  public PlatformInDialogAdapter$ItemHolder_ViewBinding(PlatformInDialogAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if the row has no view with this id.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PlatformInDialogAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
  }
}
