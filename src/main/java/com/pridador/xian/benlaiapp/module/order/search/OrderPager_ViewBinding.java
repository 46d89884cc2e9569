/*
 * Connects an OrderPager to the views of its inflated layout. The constructor finds the recycler
 * view, pull-refresh layout and loading panel by id inside source and assigns them to the pager's
 * fields; Utils fails if a view is missing or has another type. unbind clears those fields and may
 * run only once.
 */
package com.pridador.xian.benlaiapp.module.order.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

public class OrderPager_ViewBinding implements Unbinder {
    private OrderPager target;

    public OrderPager_ViewBinding(OrderPager target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
        target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderPager target = this.target;
        // A second unbind finds target already null and throws instead of clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.pullRefreshLayout = null;
        target.layout_loading = null;
    }
}
