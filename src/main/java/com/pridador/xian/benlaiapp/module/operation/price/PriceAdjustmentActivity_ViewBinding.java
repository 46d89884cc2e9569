/*
 * Fills PriceAdjustmentActivity's category list and pager fields, and wires the back and search
 * views to their handlers. unbind clears those fields, detaches both listeners and throws if it is
 * called twice.
 */
package com.pridador.xian.benlaiapp.module.operation.price;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class PriceAdjustmentActivity_ViewBinding implements Unbinder {
  private PriceAdjustmentActivity target;

  private View imgBackView;

  private View imgSearchView;

  public PriceAdjustmentActivity_ViewBinding(final PriceAdjustmentActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerProductType = Utils.findRequiredViewAsType(source, R.id.recycler_product_type, "field 'recyclerProductType'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'viewPager'", ViewPager.class);
    // onBackClick takes no View, so the listener calls it without passing the clicked view.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // The search view is bound only for its click and has no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onSearchClicked'");
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PriceAdjustmentActivity target = this.target;
    // Clearing the target first makes a repeated unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerProductType = null;
    target.viewPager = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
