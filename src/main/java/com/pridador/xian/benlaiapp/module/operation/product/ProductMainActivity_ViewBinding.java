/*
 * Connects ProductMainActivity to its layout. The constructor looks up each required view, fills
 * the activity's view fields, and gives the up, down, select-all, back and search controls
 * debouncing click listeners that call the matching activity methods. unbind clears the fields and
 * detaches each listener through the stored views, and throws if it is called a second time.
 */
package com.pridador.xian.benlaiapp.module.operation.product;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.SlidingTabLayout;

public class ProductMainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ProductMainActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners. The back and
     * search views have no activity field.
     */
    private View btnUpView;
    private View btnDownView;
    private View cbAllView;
    private View imgBackView;
    private View imgSearchView;

    public ProductMainActivity_ViewBinding(ProductMainActivity target, View source) {
        this.target = target;

        View view;
        // These three views only need to be typed and assigned, because they have no handler
        // methods.
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slide_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.recyclerProductType = Utils.findRequiredViewAsType(source, R.id.recycler_product_type, "field 'recyclerProductType'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'viewPager'", ViewPager.class);
        // The up and down buttons both call the activity's onViewClicked, which chooses the shelf
        // status by view id.
        view = Utils.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onViewClicked'");
        target.btnUp = Utils.castView(view, R.id.btn_up, "field 'btnUp'", Button.class);
        btnUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_down, "field 'btnDown' and method 'onViewClicked'");
        target.btnDown = Utils.castView(view, R.id.btn_down, "field 'btnDown'", Button.class);
        btnDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'onCheckboxClick'");
        target.cb_all = Utils.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
        cbAllView = view;
        // Uses a click listener, not a checked-change listener, so the activity reacts only to
        // taps. A state set through code does not trigger onCheckboxClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckboxClick();
            }
        });
        // The back and search views are looked up only to attach click listeners.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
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
        ProductMainActivity target = this.target;
        // A second unbind throws instead of running again on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so it no longer holds the layout's views.
        target.slidingTabLayout = null;
        target.recyclerProductType = null;
        target.viewPager = null;
        target.btnUp = null;
        target.btnDown = null;
        target.cb_all = null;

        // Each stored view has its listener removed before its reference is dropped.
        btnUpView.setOnClickListener(null);
        btnUpView = null;
        btnDownView.setOnClickListener(null);
        btnDownView = null;
        cbAllView.setOnClickListener(null);
        cbAllView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        imgSearchView.setOnClickListener(null);
        imgSearchView = null;
    }
}
