/*
 * Connects the views of a PartRefundAdapter.ItemHolder row to its fields. The constructor looks up
 * each id in the source view and stores it, and unbind nulls every field and the held target. Each
 * lookup must succeed and match the expected type, so the row layout must contain all ten ids.
 * unbind may be called only once.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.TextWatcherEditText;

public class PartRefundAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PartRefundAdapter.ItemHolder target;

  public PartRefundAdapter$ItemHolder_ViewBinding(PartRefundAdapter.ItemHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_code = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txt_code'", TextView.class);
    target.txt_could_refund = Utils.findRequiredViewAsType(source, R.id.txt_could_refund, "field 'txt_could_refund'", TextView.class);
    // The amount field must be the app's TextWatcherEditText, since the adapter calls
    // clearTextChangedListeners on it; a plain EditText at this id fails the type check.
    target.etxt_input = Utils.findRequiredViewAsType(source, R.id.etxt_input, "field 'etxt_input'", TextWatcherEditText.class);
    target.txt_sub = Utils.findRequiredViewAsType(source, R.id.txt_sub, "field 'txt_sub'", TextView.class);
    target.txt_add = Utils.findRequiredViewAsType(source, R.id.txt_add, "field 'txt_add'", TextView.class);
    target.txt_quantity = Utils.findRequiredViewAsType(source, R.id.txt_quantity, "field 'txt_quantity'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    PartRefundAdapter.ItemHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.txt_name = null;
    target.txt_price = null;
    target.txt_code = null;
    target.txt_could_refund = null;
    target.etxt_input = null;
    target.txt_sub = null;
    target.txt_add = null;
    target.txt_quantity = null;
    target.line = null;
  }
}
