/*
 * Connects a GridAdapter.CreateGridHolder to its cell. The constructor finds each id in source
 * with a type check and stores it, throwing if one is missing. unbind clears the fields once and
 * throws if called again.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class GridAdapter$CreateGridHolder_ViewBinding implements Unbinder {
  private GridAdapter.CreateGridHolder target;

  public GridAdapter$CreateGridHolder_ViewBinding(GridAdapter.CreateGridHolder target, View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GridAdapter.CreateGridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.iv = null;
    target.layout = null;
  }
}
