/*
 * Connects the views of an OrderLogAdapter.ItemHolder row to the holder's fields. The constructor
 * finds each id in the source view and assigns it, and unbind clears the fields again. unbind
 * works once; a second call throws because target is already null.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class OrderLogAdapter$ItemHolder_ViewBinding implements Unbinder {
  private OrderLogAdapter.ItemHolder target;

  public OrderLogAdapter$ItemHolder_ViewBinding(OrderLogAdapter.ItemHolder target, View source) {
    this.target = target;

    // The two marker views and two line views are plain Views. A missing id fails construction
    // with an exception that names the field.
    target.gray_tip = Utils.findRequiredView(source, R.id.gray_tip, "field 'gray_tip'");
    target.green_tip = Utils.findRequiredView(source, R.id.green_tip, "field 'green_tip'");
    target.line_top = Utils.findRequiredView(source, R.id.line_top, "field 'line_top'");
    target.line_bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
    // The three text fields are also type-checked as TextView.
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderLogAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gray_tip = null;
    target.green_tip = null;
    target.line_top = null;
    target.line_bottom = null;
    target.txt_time = null;
    target.txt_msg = null;
    target.txt_name = null;
  }
}
