/*
 * Connects a CommonInputDialog to its views. The constructor looks up the input field, the three
 * buttons and the two-button row in source, stores them in the dialog's fields, and routes each
 * button click to onViewClicked. unbind undoes this once.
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

public class CommonInputDialog_ViewBinding implements Unbinder {
  private CommonInputDialog target;

  /**
   * Button views kept so unbind can remove their listeners after the dialog's fields are cleared.
   */
  private View cancelView;
  private View okView;
  private View confirmView;

  public CommonInputDialog_ViewBinding(CommonInputDialog target, View source) {
    this.target = target;

    // The view with id txt_msg must be an EditText here, since the dialog reads typed text from
    // it, or binding fails.
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txtMsg'", EditText.class);
    View view;
    // The description names the field and method for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ok, "field 'txtOk' and method 'onViewClicked'");
    target.txtOk = Utils.castView(view, R.id.txt_ok, "field 'txtOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'txtConfirm' and method 'onViewClicked'");
    target.txtConfirm = Utils.castView(view, R.id.txt_confirm, "field 'txtConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutTwo = Utils.findRequiredViewAsType(source, R.id.layout_two, "field 'layoutTwo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonInputDialog target = this.target;
    // Calling unbind again throws, as target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMsg = null;
    target.txtCancel = null;
    target.txtOk = null;
    target.txtConfirm = null;
    target.layoutTwo = null;

    // Each listener holds the dialog given to the constructor, so removing them here stops
    // onViewClicked calls after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
