/*
 * Fills CheckListActivity's bound fields from views found under the given root view and routes
 * clicks on the check button and the back image to its onViewClicked. The constructor does all of
 * the wiring at once, and unbind clears the fields and listeners and may run only once.
 */
package com.pridador.xian.benlaiapp.module.operation.check;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

public class CheckListActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private CheckListActivity target;

    /**
     * Held so unbind can remove the click listeners; the back image has no field on the activity.
     */
    private View btnCheckView;
    private View imgBackView;

    public CheckListActivity_ViewBinding(final CheckListActivity target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
        View view;
        // Looked up once and used both as the btnCheck field and as a click target. A missing or
        // wrongly typed view makes the lookup throw.
        view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClicked'");
        target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
        btnCheckView = view;
        // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CheckListActivity target = this.target;
        // A second call throws instead of touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.pullRefreshLayout = null;
        target.btnCheck = null;
        btnCheckView.setOnClickListener(null);
        btnCheckView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
