/*
 * Wires CommonNumInputDialog's annotated fields and its click handler to the views of its inflated
 * layout, and undoes that wiring in unbind. The constructor looks each id up in the source view
 * and fails with the quoted description if a view is missing or of the wrong type. Clicks on
 * cancel, ok and confirm are routed to onViewClicked through debouncing listeners. The three
 * clickable views are kept so unbind can clear their listeners after nulling the dialog's fields.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class CommonNumInputDialog_ViewBinding implements Unbinder {
  private CommonNumInputDialog target;

  /**
   * Held only so unbind can remove the click listener set below.
   */
  private View viewTxtCancel;

  private View viewTxtOk;

  private View viewTxtConfirm;

  public CommonNumInputDialog_ViewBinding(final CommonNumInputDialog target, View source) {
    this.target = target;

    View view;
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txtMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    viewTxtCancel = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'txtConfirm' and method 'onViewClicked'");
    target.txtConfirm = Utils.castView(view, R.id.txt_confirm, "field 'txtConfirm'", TextView.class);
    viewTxtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTwo = Utils.findRequiredViewAsType(source, R.id.layout_two, "field 'layoutTwo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonNumInputDialog target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMsg = null;
    target.txtCancel = null;
    target.txtOk = null;
    target.txtConfirm = null;
    target.layoutTwo = null;

    viewTxtCancel.setOnClickListener(null);
    viewTxtCancel = null;
    viewTxtOk.setOnClickListener(null);
    viewTxtOk = null;
    viewTxtConfirm.setOnClickListener(null);
    viewTxtConfirm = null;
  }
}
