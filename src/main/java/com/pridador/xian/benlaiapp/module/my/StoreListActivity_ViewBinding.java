/*
 * Wires StoreListActivity to its layout. It finds the required views in the source view, assigns
 * them to the activity's fields, and forwards editor actions and clicks to onEditorAction and
 * onViewClicked. The three views that get listeners are also kept here so unbind can detach them.
 * Unbind clears the fields and listeners. It may run only once: a second call finds target null
 * and throws IllegalStateException.
 */
package com.pridador.xian.benlaiapp.module.my;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

public class StoreListActivity_ViewBinding implements Unbinder {
  private StoreListActivity target;

  private View viewEditSearch;

  private View viewBtnSearch;

  private View viewImgBack;

  public StoreListActivity_ViewBinding(final StoreListActivity target, View source) {
    this.target = target;

    View view;
    // The same view both fills the editSearch field and receives the editor-action listener, so it
    // is looked up once and cast afterwards.
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'editSearch' and method 'onEditorAction'");
    target.editSearch = Utils.castView(view, R.id.edit_search, "field 'editSearch'", EditText.class);
    viewEditSearch = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only actionId and event are passed on. The activity's boolean result goes straight back
        // to the TextView.
        return target.onEditorAction(actionId, event);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // Clicks pass through butterknife's DebouncingOnClickListener before reaching onViewClicked.
    // The back and search buttons share that one handler, which tells them apart by view id.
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
    StoreListActivity target = this.target;
    // Reading and then nulling target makes a repeated unbind fail loudly instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.recyclerview = null;
    target.pullRefreshLayout = null;

    ((TextView) viewEditSearch).setOnEditorActionListener(null);
    viewEditSearch = null;
    // Each stored view has its listener removed before the reference is dropped, so no callback
    // can reach the activity once unbinding is done.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
