/*
 * Finds PlatformActivity's RecyclerView and routes clicks on the back image to onViewClicked,
 * passing the clicked view so the activity can switch on its id. unbind clears the field and the
 * listener, and it throws if called a second time.
 */
package com.pridador.xian.benlaiapp.module.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class PlatformActivity_ViewBinding implements Unbinder {
  private PlatformActivity target;

  private View backView;

  public PlatformActivity_ViewBinding(final PlatformActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlatformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;

    // The back view is kept only so its listener can be removed here, because the activity holds
    // no reference to it.
    backView.setOnClickListener(null);
    backView = null;
  }
}
