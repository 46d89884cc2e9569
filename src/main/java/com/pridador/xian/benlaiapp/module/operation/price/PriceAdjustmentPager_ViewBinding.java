/*
 * Fills PriceAdjustmentPager's recyclerview and pullRefreshLayout fields from the inflated layout.
 * unbind nulls them and throws if it is called a second time. No click listeners are bound for
 * this class.
 */
package com.pridador.xian.benlaiapp.module.operation.price;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

public class PriceAdjustmentPager_ViewBinding implements Unbinder {
  private PriceAdjustmentPager target;

  public PriceAdjustmentPager_ViewBinding(PriceAdjustmentPager target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PriceAdjustmentPager target = this.target;
    // The target reference is cleared before the fields, so a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.pullRefreshLayout = null;
  }
}
