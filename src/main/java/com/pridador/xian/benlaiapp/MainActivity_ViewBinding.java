/*
 * View binder for MainActivity. The constructor looks up each required view in source, assigns it
 * to the activity's fields, and sends clicks on the pickup banner and its close icon to
 * onViewClicked through a debouncing listener. unbind clears those fields and listeners once; a
 * second call throws IllegalStateException.
 */
package com.pridador.xian.benlaiapp;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Both views are kept only so unbind can remove the click listeners set in the constructor.
     */
    private View layoutPickupTipView;
    private View closeTipView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
        target.txtPickupTip = Utils.findRequiredViewAsType(source, R.id.txt_pickup_tip, "field 'txtPickupTip'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, so the description names both,
        // for the error raised when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.layout_pickup_tip, "field 'layoutPickupTip' and method 'onViewClicked'");
        target.layoutPickupTip = Utils.castView(view, R.id.layout_pickup_tip, "field 'layoutPickupTip'", RelativeLayout.class);
        layoutPickupTipView = view;
        // The debouncing listener ignores clicks that arrive right after one it has just handled,
        // so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // view_st2 is needed only as a plain View, so it is found without a type cast.
        target.view_st2 = Utils.findRequiredView(source, R.id.view_st2, "field 'view_st2'");
        view = Utils.findRequiredView(source, R.id.img_pickup_tip_close, "method 'onViewClicked'");
        closeTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target is cleared first, so a repeated call fails here instead of touching fields and
        // views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.txtPickupTip = null;
        target.layoutPickupTip = null;
        target.view_st2 = null;

        layoutPickupTipView.setOnClickListener(null);
        layoutPickupTipView = null;
        closeTipView.setOnClickListener(null);
        closeTipView = null;
    }
}
