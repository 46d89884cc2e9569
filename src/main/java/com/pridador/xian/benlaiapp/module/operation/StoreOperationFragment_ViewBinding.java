/*
 * Binds the fragment's recyclerview from the inflated view and clears it on unbind;
 * findRequiredViewAsType fails if the id is missing or is not a RecyclerView.
 */
package com.pridador.xian.benlaiapp.module.operation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class StoreOperationFragment_ViewBinding implements Unbinder {
  private StoreOperationFragment target;

  public StoreOperationFragment_ViewBinding(StoreOperationFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreOperationFragment target = this.target;
    // Because target was nulled by the first unbind, a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
