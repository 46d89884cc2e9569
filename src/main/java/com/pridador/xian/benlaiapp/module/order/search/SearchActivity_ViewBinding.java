/*
 * Connects a SearchActivity to its layout. The constructor assigns the search field, recycler view
 * and pull-refresh layout found by id in source. It routes clicks on the back image and the search
 * button to onViewClicked through DebouncingOnClickListener, which ignores clicks that follow each
 * other too closely. unbind clears every field it set and throws IllegalStateException if called a
 * second time.
 */
package com.pridador.xian.benlaiapp.module.order.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * The clicked views are kept only so unbind can detach their listeners.
     */
    private View viewImgBack;
    private View viewBtnSearch;

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
        // One local is reused for each clicked-view lookup. The string names the method in the
        // error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
        viewBtnSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editSearch = null;
        target.recyclerview = null;
        target.pullRefreshLayout = null;

        // Detaching the listeners drops their reference to the activity held through target.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewBtnSearch.setOnClickListener(null);
        viewBtnSearch = null;
    }
}
