/*
 * Fills ProductPager's two view fields from the bound layout and clears them again on unbind. Each
 * view is looked up by id and checked against its expected type.
 */
package com.pridador.xian.benlaiapp.module.operation.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

public class ProductPager_ViewBinding implements Unbinder {
  private ProductPager target;

  public ProductPager_ViewBinding(ProductPager target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProductPager target = this.target;
    // Unbinding twice throws, since the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.pullRefreshLayout = null;
  }
}
