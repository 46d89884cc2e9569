/*
 * A form that adds or edits one delivery person. If the starting intent carries a DeliveryMan
 * under "data", the fields are prefilled and its id is kept. Otherwise the screen is in add mode
 * with no id. Save trims and checks the name and phone, then sends them with the id. On success it
 * returns RESULT_OK so the caller reloads its list.
 */
package com.pridador.xian.benlaiapp.module.operation.delivery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.enty.DeliveryMan;
import com.pridador.xian.benlaiapp.http.SaveDeliveryManServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;

public class EditDeliveryActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.etxt_name)
    EditText etxtName;
    @BindView(R.id.etxt_phone)
    EditText etxtPhone;

    /**
     * Stays null in add mode and is set from the passed record in edit mode. It is sent with the
     * save request and decides which success toast is shown.
     */
    private String deliveryManId;

    @Override
    protected void setStatusBarColor() {
        //设置状态栏背景色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_edit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        DeliveryMan deliveryMan = (DeliveryMan) getIntent().getSerializableExtra("data");
        if (deliveryMan != null) {
            txtTitle.setText(getStringById(R.string.edit_delivery_man));
            etxtName.setText(deliveryMan.getName());
            // Only the phone is trimmed when it is prefilled, and the name is shown exactly as
            // stored.
            etxtPhone.setText(deliveryMan.getPhoneNo().trim());
            deliveryManId = deliveryMan.getId();
        } else {
            txtTitle.setText(getStringById(R.string.add_delivery_man));
        }
    }

    @OnClick({R.id.img_back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:

                finish();
                break;

            case R.id.btn_save:

                saveDeliveryMan();
                break;
        }
    }

    private void saveDeliveryMan() {
        // Trimming first means a name of only spaces counts as empty and is rejected.
        String name = etxtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UiUtil.showToast(this, R.string.toast_input_delivery_name);
            return;
        }

        String phone = etxtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UiUtil.showToast(this, R.string.toast_input_delivery_phone);
            return;
        }

        // Only the length is checked, after trimming. For example, "138 0000 0000" has 13
        // characters with its inner spaces and is refused, while any 11 characters pass.
        if (phone.length() != 11) {
            UiUtil.showToast(this, R.string.toast_input_11_phone);
            return;
        }

        LoadingUtil.showLoading(this, false);
        // deliveryManId is null for a new person, so the same request serves both adding and
        // editing.
        new SaveDeliveryManServer(phone, name, deliveryManId, new SimpleResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoadingUtil.dismissLoading();
                // An empty id means the record was new, so the "saved" toast is shown; otherwise
                // the "edited" toast is shown.
                if (TextUtils.isEmpty(deliveryManId))
                    UiUtil.showToast(EditDeliveryActivity.this, R.string.save_success);
                else
                    UiUtil.showToast(EditDeliveryActivity.this, R.string.edit_success);
                // RESULT_OK is what makes DeliveryActivity reload the list after this screen
                // finishes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFault(int errorCode, String msg) {
                LoadingUtil.dismissLoading();
                // On failure the screen stays open with the input kept, so the user can retry.
                UiUtil.showToast(EditDeliveryActivity.this, R.string.save_fail);
            }
        }).execute();
    }
}
