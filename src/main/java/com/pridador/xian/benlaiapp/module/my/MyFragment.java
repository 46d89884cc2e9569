/*
 * Settings page for a signed-in store user. It shows the stored nickname, store name and app
 * version, and keeps four checkboxes in step with the PrefUtil flags autoPrintOrder, sound,
 * vibrator and pickup. Sound and pickup ask for confirmation before being switched off and restore
 * the stored value if the user cancels, while refreshSettings reloads three of the boxes from
 * storage. Click handlers open the store list, printer, platform-status and feedback screens.
 * Logout clears the stored tokens and store values, then returns to the login screen.
 */
package com.pridador.xian.benlaiapp.module.my;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.BaseFragment;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.dialog.CommonDialog;
import com.pridador.xian.benlaiapp.module.my.printer.OrderPrinter;
import com.pridador.xian.benlaiapp.module.my.printer.PrintActivity;
import com.pridador.xian.benlaiapp.module.my.push.OrderSoundPlayer;
import com.pridador.xian.benlaiapp.util.AppInfoUtil;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import java.util.HashSet;
import java.util.Set;

public class MyFragment extends BaseFragment {

    @BindView(R.id.txt_name)
    protected TextView txt_name;

    @BindView(R.id.txt_change_store)
    protected TextView txt_change_store;

    @BindView(R.id.cb_sound)
    protected CheckBox cb_sound;

    @BindView(R.id.cb_vibrator)
    protected CheckBox cb_vibrator;

    @BindView(R.id.cb_pickup)
    protected CheckBox cb_pickup;

    @BindView(R.id.cb_auto_print)
    protected CheckBox cb_auto_print;

    @BindView(R.id.txt_version)
    TextView txt_version;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        txt_name.setText(String.format("欢迎您，%s", PrefUtil.getString("nick_name")));
        txt_change_store.setText(PrefUtil.getString("store_name"));
        // The version is shown as name followed by code in parentheses, e.g. name "1.2.0" and code
        // 12 give "1.2.0 ( 12 )".
        txt_version.setText(String.format("当前版本：%s", AppInfoUtil.getVersionName(App.getInstance()) + " ( " + AppInfoUtil.getVersionCode(App.getInstance()) + " )"));

        // The stored value is applied before the listener is attached, so restoring it neither
        // writes back nor opens the printer dialog.
        cb_auto_print.setChecked(PrefUtil.getBoolean("autoPrintOrder", false));
        cb_auto_print.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning auto-print on with no available printer only shows an informational
                // dialog whose two callbacks do nothing; the preference is still saved as on.
                if (isChecked && !OrderPrinter.isPrinterAvailable(getActivity())) {
                    new CommonDialog(getActivity(), "请连接打印机\n打印机连接后自动打印第三方新订单", "确定", null, new CommonDialog.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }

                    }).show();
                }
                PrefUtil.putBoolean("autoPrintOrder", isChecked);
            }
        });

        cb_sound.setChecked(PrefUtil.getBoolean("sound", true));
        cb_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed() tells user taps apart from programmatic setChecked calls, such as
                // those in onCancel and refreshSettings, which must not reopen the dialog or
                // rewrite the preference.
                if (buttonView.isPressed()) {
                    // Unchecking saves nothing yet: "sound" stays true until the dialog is
                    // confirmed.
                    if (!isChecked) {
                        new CommonDialog(getActivity(), "关闭将不会接收到订单语音提醒，\n确认关闭？", "确定", "取消", new CommonDialog.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                PrefUtil.putBoolean("sound", false);
                            }

                            @Override
                            public void onCancel() {
                                // Cancel re-reads the still-true stored value and rechecks the
                                // box; the box is not pressed at that moment, so the listener
                                // ignores this change.
                                cb_sound.setChecked(PrefUtil.getBoolean("sound", true));
                            }

                        }).show();
                    } else {
                        PrefUtil.putBoolean("sound", true);
                        // Switching sound back on also plays through OrderSoundPlayer straight
                        // away.
                        OrderSoundPlayer.getInstance().playSound(1);
                    }
                }
            }
        });

        cb_vibrator.setChecked(PrefUtil.getBoolean("vibrator", true));
        cb_vibrator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    // Vibration has no confirmation step, so each user toggle is saved at once.
                    PrefUtil.putBoolean("vibrator", isChecked);
                }
            }
        });

        // Pickup and auto-print default to off, while sound and vibrator default to on; every read
        // of a key uses the same default, so a missing key behaves the same everywhere.
        cb_pickup.setChecked(PrefUtil.getBoolean("pickup", false));
        cb_pickup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (!isChecked) {
                        new CommonDialog(getActivity(), "关闭将不会提示待配货订单，\n确认关闭？", "确定", "取消", new CommonDialog.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                PrefUtil.putBoolean("pickup", false);
                            }

                            @Override
                            public void onCancel() {
                                // Cancel restores the stored pickup value, which is still true
                                // because only onConfirm writes false.
                                cb_pickup.setChecked(PrefUtil.getBoolean("pickup", false));
                            }
                        }).show();

                    } else {
                        PrefUtil.putBoolean("pickup", true);
                    }
                }
            }
        });
    }


    /**
     * Reloads sound, vibrator and pickup from PrefUtil, but not auto-print; these programmatic
     * changes fail the isPressed test, so nothing is written back or confirmed.
     */
    public void refreshSettings() {
        cb_sound.setChecked(PrefUtil.getBoolean("sound", true));
        cb_vibrator.setChecked(PrefUtil.getBoolean("vibrator", true));
        cb_pickup.setChecked(PrefUtil.getBoolean("pickup", false));
    }

    @OnClick(R.id.txt_change_store)
    protected void changeStore() {
        Intent intent = new Intent(getActivity(), StoreListActivity.class);
        intent.putExtra("from", "me");
        // Started from the hosting activity rather than the fragment, so the result for request
        // code 91 is delivered to the activity's onActivityResult; the "from" extra carries "me".
        getActivity().startActivityForResult(intent, 91);
    }

    @OnClick(R.id.btn_logout)
    protected void logout() {
        new CommonDialog(getActivity(), "确定要退出登录吗？", "确定", "取消", new CommonDialog.ConfirmCancelListener() {

            @Override
            public void onConfirm() {
                // setTags replaces this device's push tag set with the single tag "logout", using
                // sequence number 0.
                Set<String> sets = new HashSet<>();
                sets.add("logout");
                // 清除掉推送通知
                JPushInterface.setTags(App.getInstance(), 0, sets);

                // 清除SharedPreferences
                PrefUtil.putString("token_header", "");
                // Tokens and store selection are overwritten with empty strings rather than
                // removed. The username and nickname are kept, so the login screen can still
                // prefill the name.
                PrefUtil.putString("token_refresh", "");
                PrefUtil.putString("store_num", "");
                PrefUtil.putString("store_name", "");
                PrefUtil.putString("city_id", "");

                // getActivity() is checked because the dialog callback can run after the fragment
                // has been detached.
                if (getActivity() != null) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }


    @OnClick(R.id.txt_printer)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), PrintActivity.class));
    }

    @OnClick(R.id.txt_open_status)
    public void setOpenStatus(){
        // Opens the screen listing each platform's operating status.
        startActivity(new Intent(getActivity(),PlatformActivity.class));
    }

    @OnClick(R.id.txt_feedback)
    public void onFeedbackClicked() {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }
}
