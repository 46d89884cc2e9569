package com.pridador.xian.benlaiapp.module.order.todo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

public class TodoOrderPager_ViewBinding implements Unbinder {
  private TodoOrderPager target;

  public TodoOrderPager_ViewBinding(TodoOrderPager target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TodoOrderPager target = this.target;
    // A second call finds target already null and throws, which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.pullRefreshLayout = null;
    target.layout_loading = null;
  }
}
