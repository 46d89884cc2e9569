/*
 * Login screen that checks the username and password are non-empty, stores the username, then
 * sends both through LoginServer. On success it saves the token type plus access token, the
 * refresh token and the nickname to PrefUtil, and the store list replaces this screen. On failure
 * it shows a toast, using the server's error_description text for a 401 reply when there is one.
 * The saved username prefills the field on the next visit, and the keyboard's done or Enter action
 * on the password field submits the same way as the button.
 */
package com.pridador.xian.benlaiapp.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.enty.User;
import com.pridador.xian.benlaiapp.http.LoginServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.etxt_username)
    protected EditText etxt_username;

    @BindView(R.id.etxt_password)
    protected EditText etxt_password;

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The default is null, so on a first launch the field stays empty; TextUtils.isEmpty
        // treats both null and "" as empty.
        String userName = PrefUtil.getString("userName", null);
        if (!TextUtils.isEmpty(userName)) {
            etxt_username.setText(userName);
        }
    }

    @OnEditorAction(R.id.etxt_password)
    protected boolean onEditorAction(int actionId, KeyEvent event) {
        // Fires on the IME done action or on a hardware Enter key-down; the key-up of the same
        // press fails the ACTION_DOWN test, so one Enter calls login once. Returning false leaves
        // the editor's own action handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN))
            login();
        return false;
    }

    /**
     * 密码是否可见
     */
    @OnCheckedChanged(R.id.cb_show_pwd)
    protected void onCheckedChanged(boolean isChecked) {
        if (isChecked) {
            UiUtil.showPassword(etxt_password);
        } else {
            UiUtil.hidePassword(etxt_password);
        }
    }

    @OnClick(R.id.btn_login)
    protected void login() {
        UiUtil.hideKeyboard(LoginActivity.this);
        // Both fields are trimmed, so input of only spaces counts as empty and stops with a toast
        // before any request is made.
        String name = etxt_username.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UiUtil.showToast(this, R.string.tip_username);
            return;
        }

        String pwd = etxt_password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            UiUtil.showToast(this, R.string.tip_pwd);
            return;
        }

        LoadingUtil.showLoading(LoginActivity.this, false);

        // The username is saved before the request, so it is prefilled next time even if this
        // login fails.
        PrefUtil.putString("userName", name);
        new LoginServer(name, pwd, new SimpleResultCallback<User>() {

            @Override
            public void onSuccess(User user) {
                LoadingUtil.dismissLoading();

                // Stored as one string "<tokenType> <accessToken>", e.g. type "Bearer" and token
                // "abc" give "Bearer abc", the form an Authorization header value takes.
                PrefUtil.putString("token_header", user.getTokenType() + " " + user.getAccessToken());
                PrefUtil.putString("token_refresh", user.getRefreshToken());
                PrefUtil.putString("nick_name", user.getNickName());

                Intent intent = new Intent(LoginActivity.this, StoreListActivity.class);
                startActivity(intent);
                // finish() removes the login screen, so pressing back on the store list does not
                // return here.
                finish();
            }

            @Override
            public void onFault(int responseCode, String desc) {
                LoadingUtil.dismissLoading();

                // Only a 401 whose body contains the text error_description is parsed as JSON, and
                // its error_description field is shown, with the generic failure string used when
                // that field is missing or empty. Bodies that are not JSON, other response codes
                // and empty descriptions all show the generic message.
                if (responseCode == 401) {
                    if (!TextUtils.isEmpty(desc) && desc.contains("error_description")) {
                        try {
                            JSONObject jsonObject = new JSONObject(desc);
                            String detail = jsonObject.optString("error_description");

                            UiUtil.showToast(LoginActivity.this, TextUtils.isEmpty(detail) ? LoginActivity.this.getStringById(R.string.login_fail) : detail);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            UiUtil.showToast(LoginActivity.this, R.string.login_fail);
                        }
                    } else {
                        UiUtil.showToast(LoginActivity.this, R.string.login_fail);
                    }
                } else {
                    UiUtil.showToast(LoginActivity.this, R.string.login_fail);
                }

            }
        }).execute();

    }
}
