/*
 * Wires a DeliveryPager to its layout. The constructor looks up the pager and tab strip by id and
 * stores them in the target's fields, failing if either view is missing or of the wrong type.
 * unbind clears both fields and drops the target, so calling unbind a second time throws.
 */
package com.pridador.xian.benlaiapp.module.order.todo;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.SlidingTabLayout;

public class DeliveryPager_ViewBinding implements Unbinder {
  private DeliveryPager target;

  public DeliveryPager_ViewBinding(DeliveryPager target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'viewPager'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slide_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    DeliveryPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.slidingTabLayout = null;
  }
}
