/*
 * Fills DeliveryActivity's recyclerview field from the inflated layout and routes clicks on the
 * back and add views to onViewClicked. The two clicked views are kept in fields so that unbind can
 * detach their listeners. unbind also clears the target reference first, so a second call throws
 * instead of running twice.
 */
package com.pridador.xian.benlaiapp.module.operation.delivery;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class DeliveryActivity_ViewBinding implements Unbinder {
  private DeliveryActivity target;

  private View imgBackView;

  private View btnAddView;

  public DeliveryActivity_ViewBinding(final DeliveryActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap on add does not
    // open two editors.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind fails fast instead
    // of touching freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
