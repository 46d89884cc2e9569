/*
 * Connects PartRefundActivity to its layout. The constructor looks up the pull layout and the list
 * by id and casts them into the activity's fields, then attaches debounced click listeners to the
 * back and send views. Both listeners forward to onViewClicked, which tells the two views apart by
 * id. unbind reverses all of this and may run only once: it clears the target first, so a second
 * call throws.
 */
package com.pridador.xian.benlaiapp.module.order.refund;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

public class PartRefundActivity_ViewBinding implements Unbinder {
    private PartRefundActivity target;

    /**
     * These views are kept only so that unbind can detach their listeners.
     */
    private View btnSendView;
    private View imgBackView;

    public PartRefundActivity_ViewBinding(PartRefundActivity target, View source) {
        this.target = target;

        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        View view;
        // findRequiredView fails when the id is absent, so the layout must contain both buttons.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PartRefundActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are cleared, and that marks the binding as spent
        // for the null check above.
        this.target = null;

        target.pullRefreshLayout = null;
        target.recyclerview = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
