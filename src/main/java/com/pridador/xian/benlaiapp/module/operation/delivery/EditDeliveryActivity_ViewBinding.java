/*
 * Binds the seven view fields of EditDeliveryActivity and routes clicks on the back and save views
 * to onViewClicked. unbind nulls those fields, detaches both listeners and guards against a second
 * call.
 */
package com.pridador.xian.benlaiapp.module.operation.delivery;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class EditDeliveryActivity_ViewBinding implements Unbinder {
  private EditDeliveryActivity target;

  private View imgBackView;

  private View btnSaveView;

  public EditDeliveryActivity_ViewBinding(final EditDeliveryActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once and used both as the imgBack field and as the click source.
    // The description string names both uses for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before assigning it, and reports
    // the field name if it is not.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    // The same found view becomes the btnSave field after a type check and also receives the save
    // click listener.
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.etxtName = Utils.findRequiredViewAsType(source, R.id.etxt_name, "field 'etxtName'", EditText.class);
    target.etxtPhone = Utils.findRequiredViewAsType(source, R.id.etxt_phone, "field 'etxtPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    EditDeliveryActivity target = this.target;
    // The target reference is cleared first, so calling unbind again throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.layoutTitle = null;
    target.btnSave = null;
    target.layoutBottom = null;
    target.etxtName = null;
    target.etxtPhone = null;

    // Removing the listeners drops their references to the activity held through the final target
    // captured by the anonymous classes.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
