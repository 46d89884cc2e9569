/*
 * Connects LoginActivity's layout to the activity. It finds both edit texts and routes the
 * password field's editor action, the show-password checkbox and the login button to the matching
 * handlers. The views that carry listeners are kept in fields so that unbind can detach each
 * listener and drop every reference. After unbind the activity's view fields are null, and a
 * further unbind throws.
 */
package com.pridador.xian.benlaiapp.module.my;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View passwordView;

  private View showPwdView;

  private View loginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etxt_username = Utils.findRequiredViewAsType(source, R.id.etxt_username, "field 'etxt_username'", EditText.class);
    // One lookup serves both the password field and its editor-action listener; castView then
    // checks the view is an EditText.
    view = Utils.findRequiredView(source, R.id.etxt_password, "field 'etxt_password' and method 'onEditorAction'");
    target.etxt_password = Utils.castView(view, R.id.etxt_password, "field 'etxt_password'", EditText.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The handler's boolean becomes the listener's result, so LoginActivity.onEditorAction
        // returning false lets the keyboard's default action proceed.
        return target.onEditorAction(actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_show_pwd, "method 'onCheckedChanged'");
    showPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has finished
    // being handled on the main thread, so a rapid double tap calls login() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etxt_username = null;
    target.etxt_password = null;

    ((TextView) passwordView).setOnEditorActionListener(null);
    passwordView = null;
    ((CompoundButton) showPwdView).setOnCheckedChangeListener(null);
    showPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
