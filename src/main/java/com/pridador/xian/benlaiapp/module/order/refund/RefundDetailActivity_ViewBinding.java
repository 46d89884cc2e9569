/*
 * Binds RefundDetailActivity's pull layout and list fields by id and forwards debounced clicks on
 * the back view to onViewClicked. unbind clears the fields and the listener. A second call throws,
 * because the first call nulls the target.
 */
package com.pridador.xian.benlaiapp.module.order.refund;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

public class RefundDetailActivity_ViewBinding implements Unbinder {
    private RefundDetailActivity target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View imgBackView;

    public RefundDetailActivity_ViewBinding(RefundDetailActivity target, View source) {
        this.target = target;

        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        // The debouncing listener drops taps that arrive too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RefundDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what makes a repeated unbind fail the check above.
        this.target = null;

        target.pullRefreshLayout = null;
        target.recyclerview = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
