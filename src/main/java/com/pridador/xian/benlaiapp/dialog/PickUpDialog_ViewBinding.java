/*
 * Connects PickUpDialog's cancel, ok and list fields to views in its layout and sends clicks on
 * the two buttons to onViewClicked through debouncing listeners. A missing or mistyped view fails
 * at bind time with the quoted description. unbind nulls the fields, detaches both listeners and
 * drops the stored views; calling it twice throws IllegalStateException.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class PickUpDialog_ViewBinding implements Unbinder {
  private PickUpDialog target;

  /**
   * Stored only so unbind can clear the listener attached in the constructor.
   */
  private View viewTxtCancel;

  private View viewTxtOk;

  public PickUpDialog_ViewBinding(final PickUpDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    viewTxtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ok, "field 'txtOk' and method 'onViewClicked'");
    target.txtOk = Utils.castView(view, R.id.txt_ok, "field 'txtOk'", TextView.class);
    viewTxtOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list view takes no click handler, so only its field is bound.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PickUpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCancel = null;
    target.txtOk = null;
    target.recyclerview = null;

    viewTxtCancel.setOnClickListener(null);
    viewTxtCancel = null;
    viewTxtOk.setOnClickListener(null);
    viewTxtOk = null;
  }
}
