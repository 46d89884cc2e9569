/*
 * Connects a SearchOrderFragment to its layout. The constructor assigns the view pager, tab layout
 * and three text views found by id in source, and wires clicks through DebouncingOnClickListener:
 * the date label calls selectDate, the platform label calls clickSpinner and the search field
 * calls search. The date and platform labels are both a field and a click target, so each is found
 * once and then cast to TextView. unbind clears the five fields, detaches the three listeners and
 * drops the kept views; a second call throws IllegalStateException.
 */
package com.pridador.xian.benlaiapp.module.order.search;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.SlidingTabLayout;

public class SearchOrderFragment_ViewBinding implements Unbinder {
    private SearchOrderFragment target;

    /**
     * The three clicked views are kept only so unbind can detach their listeners.
     */
    private View viewTxtDate;
    private View viewTxtSpinner;
    private View viewEditSearch;

    public SearchOrderFragment_ViewBinding(SearchOrderFragment target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'viewPager'", ViewPager.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slide_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_date, "field 'txt_date' and method 'selectDate'");
        // castView checks the type, so a view of another type under this id fails here rather than
        // at first use.
        target.txt_date = Utils.castView(view, R.id.txt_date, "field 'txt_date'", TextView.class);
        viewTxtDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectDate();
            }
        });
        target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_spinner, "field 'txt_spinner' and method 'clickSpinner'");
        target.txt_spinner = Utils.castView(view, R.id.txt_spinner, "field 'txt_spinner'", TextView.class);
        viewTxtSpinner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickSpinner();
            }
        });
        // The search field gets only a click listener; no fragment field is assigned for it.
        view = Utils.findRequiredView(source, R.id.edit_search, "method 'search'");
        viewEditSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        SearchOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.slidingTabLayout = null;
        target.txt_date = null;
        target.txt_total = null;
        target.txt_spinner = null;

        // Detaching the listeners stops these views from calling into the fragment after unbind.
        viewTxtDate.setOnClickListener(null);
        viewTxtDate = null;
        viewTxtSpinner.setOnClickListener(null);
        viewTxtSpinner = null;
        viewEditSearch.setOnClickListener(null);
        viewEditSearch = null;
    }
}
