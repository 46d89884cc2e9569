package com.pridador.xian.benlaiapp.module.order.todo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.SlidingTabLayout;

public class TodoOrderFragment_ViewBinding implements Unbinder {
  private TodoOrderFragment target;

  private View imgCheckView;

  private View spinnerView;

  private View testingView;

  public TodoOrderFragment_ViewBinding(final TodoOrderFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'viewPager'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slide_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_check, "field 'imgCheck' and method 'clickCheck'");
    target.imgCheck = Utils.castView(view, R.id.img_check, "field 'imgCheck'", ImageView.class);
    imgCheckView = view;
    // The debouncing listener ignores repeat taps that arrive before the first has been handled,
    // so a double tap does not start two activities or open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_spinner, "field 'txt_spinner' and method 'clickSpinner'");
    target.txt_spinner = Utils.castView(view, R.id.txt_spinner, "field 'txt_spinner'", TextView.class);
    spinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSpinner();
      }
    });
    // The testing view has no field in the fragment; it is looked up only so it can receive the
    // click.
    view = Utils.findRequiredView(source, R.id.txt_testing, "method 'clickTesting'");
    testingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTesting();
      }
    });
  }

  @Override
  public void unbind() {
    TodoOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.slidingTabLayout = null;
    target.imgCheck = null;
    target.txt_spinner = null;

    // Removing the listeners stops these views from calling into the fragment after unbinding.
    imgCheckView.setOnClickListener(null);
    imgCheckView = null;
    spinnerView.setOnClickListener(null);
    spinnerView = null;
    testingView.setOnClickListener(null);
    testingView = null;
  }
}
