/*
 * Binds the platform name, the not-opened label and the open-status checkbox of a
 * PlatformStatusAdapter row to its holder, and nulls them on unbind. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class PlatformStatusAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PlatformStatusAdapter.ItemHolder target;

  public PlatformStatusAdapter$ItemHolder_ViewBinding(PlatformStatusAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row.
    target.txt_platform_name = Utils.findRequiredViewAsType(source, R.id.txt_platform_name, "field 'txt_platform_name'", TextView.class);
    target.txt_un_open = Utils.findRequiredViewAsType(source, R.id.txt_un_open, "field 'txt_un_open'", TextView.class);
    target.cb_open_status = Utils.findRequiredViewAsType(source, R.id.cb_open_status, "field 'cb_open_status'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PlatformStatusAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_platform_name = null;
    target.txt_un_open = null;
    target.cb_open_status = null;
  }
}
