/*
 * Binds PriceAdjustmentDialog's name and price views and routes clicks on cancel and confirm to
 * onViewClicked. The two buttons have no fields in the dialog, so they are found only by id and
 * kept here for unbind. unbind nulls the two fields, removes both listeners and throws if it is
 * called again.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class PriceAdjustmentDialog_ViewBinding implements Unbinder {
  private PriceAdjustmentDialog target;

  private View viewTxtCancel;

  private View viewTxtConfirm;

  public PriceAdjustmentDialog_ViewBinding(final PriceAdjustmentDialog target, View source) {
    this.target = target;

    View view;
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.etxt_price = Utils.findRequiredViewAsType(source, R.id.etxt_price, "field 'etxt_price'", EditText.class);
    // The description names only the method because this view fills no field; a missing view fails
    // with that text.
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
    PriceAdjustmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.etxt_price = null;

    viewTxtCancel.setOnClickListener(null);
    viewTxtCancel = null;
    viewTxtConfirm.setOnClickListener(null);
    viewTxtConfirm = null;
  }
}
