/*
 * Connects MyFragment's layout to its fields and click handlers. Seven views are stored into the
 * fragment, and five clickable views are routed through debouncing listeners to changeStore,
 * logout, onViewClicked, setOpenStatus and onFeedbackClicked. No checkbox listeners are set here;
 * MyFragment attaches those itself in initView. unbind nulls each fragment field, detaches every
 * click listener and forgets the views, and it may be called only once.
 */
package com.pridador.xian.benlaiapp.module.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View changeStoreView;

  private View logoutView;

  private View printerView;

  private View openStatusView;

  private View feedbackView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    // The store-name text view is both a bound field and the change-store button, so one lookup
    // supplies both.
    view = Utils.findRequiredView(source, R.id.txt_change_store, "field 'txt_change_store' and method 'changeStore'");
    target.txt_change_store = Utils.castView(view, R.id.txt_change_store, "field 'txt_change_store'", TextView.class);
    changeStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeStore();
      }
    });
    target.cb_sound = Utils.findRequiredViewAsType(source, R.id.cb_sound, "field 'cb_sound'", CheckBox.class);
    target.cb_vibrator = Utils.findRequiredViewAsType(source, R.id.cb_vibrator, "field 'cb_vibrator'", CheckBox.class);
    target.cb_pickup = Utils.findRequiredViewAsType(source, R.id.cb_pickup, "field 'cb_pickup'", CheckBox.class);
    target.cb_auto_print = Utils.findRequiredViewAsType(source, R.id.cb_auto_print, "field 'cb_auto_print'", CheckBox.class);
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    // The logout, printer, open-status and feedback views are looked up only for their clicks; the
    // fragment keeps no field for them, so this binding holds them for unbind.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    logoutView = view;
    // Debouncing collapses a quick double tap on logout into one call, and so into one
    // confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_printer, "method 'onViewClicked'");
    printerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_open_status, "method 'setOpenStatus'");
    openStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOpenStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_feedback, "method 'onFeedbackClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Unbinding twice throws, since the first pass nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.txt_change_store = null;
    target.cb_sound = null;
    target.cb_vibrator = null;
    target.cb_pickup = null;
    target.cb_auto_print = null;
    target.txt_version = null;

    // Each click listener reaches the fragment through target, so removing the listeners stops a
    // retained view from calling into a released fragment.
    changeStoreView.setOnClickListener(null);
    changeStoreView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    printerView.setOnClickListener(null);
    printerView = null;
    openStatusView.setOnClickListener(null);
    openStatusView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
