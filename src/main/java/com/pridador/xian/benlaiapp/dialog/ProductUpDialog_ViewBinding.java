/*
 * Wires ProductUpDialog's list and title views and sends cancel and confirm clicks to
 * onViewClicked through debouncing listeners. The buttons have no fields, so they are found by id
 * only and kept so unbind can remove their listeners. unbind also nulls recyclerview and txtTitle,
 * and throws if it is called a second time.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class ProductUpDialog_ViewBinding implements Unbinder {
  private ProductUpDialog target;

  private View viewTxtCancel;

  private View viewTxtConfirm;

  public ProductUpDialog_ViewBinding(final ProductUpDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // Only a click binding is made here; a missing view still fails at bind time with the method
    // description.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onViewClicked'");
    viewTxtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_confirm, "method 'onViewClicked'");
    viewTxtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProductUpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.txtTitle = null;

    viewTxtCancel.setOnClickListener(null);
    viewTxtCancel = null;
    viewTxtConfirm.setOnClickListener(null);
    viewTxtConfirm = null;
  }
}
