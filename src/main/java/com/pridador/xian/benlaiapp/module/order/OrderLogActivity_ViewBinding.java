/*
 * Binds `OrderLogActivity`'s `recyclerview` field and sends `img_back` clicks to `onViewClicked`
 * through a debounced listener. `unbind` clears the field, detaches the listener and drops the
 * activity, and a second call throws.
 */
package com.pridador.xian.benlaiapp.module.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class OrderLogActivity_ViewBinding implements Unbinder {
  private OrderLogActivity target;

  private View imgBackView;

  public OrderLogActivity_ViewBinding(final OrderLogActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the layout has no `RecyclerView` with this id.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderLogActivity target = this.target;
    // A repeated `unbind` fails here, because `target` was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;

    // Removing the listener stops the back view from keeping the activity reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
