/*
 * Shows the outcome of a check submitted from CheckListActivity, reading isSuccess, msg and result
 * from its intent. On success the button offers another check, and going back returns to the list
 * with the result text. On failure it shows the error message, and going back returns to
 * MainActivity. The back image, the main button and system back all lead to goBack.
 */
package com.pridador.xian.benlaiapp.module.operation.check;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.MainActivity;
import com.pridador.xian.benlaiapp.R;

public class CheckResultActivity extends BaseActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.txt_msg)
    TextView txtMsg;
    @BindView(R.id.txt_result)
    TextView txt_result;
    @BindView(R.id.btn)
    Button btn;

    private boolean isSuccess;
    /**
     * Passed on unchanged to CheckListActivity, which removes the order ids it lists.
     */
    private String resultText;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra counts as failure.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        String msg = getIntent().getStringExtra("msg");
        resultText = getIntent().getStringExtra("result");


        if (isSuccess) {
            txt_result.setText(R.string.check_suc);
            img.setImageResource(R.drawable.icon_suc);
            txtMsg.setVisibility(View.GONE);
            btn.setText(R.string.check_ag);
        } else {
            txt_result.setText(R.string.check_fail);
            img.setImageResource(R.drawable.icon_fail);
            txtMsg.setVisibility(View.VISIBLE);
            txtMsg.setText(String.format(getStringById(R.string.failed_info_s), msg));
            btn.setText(R.string.scan_ag);
        }
    }

    private void goBack() {
        if (isSuccess) {
            Intent listIntent = new Intent(CheckResultActivity.this, CheckListActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses the existing list activity and removes the screens
            // above it, so this intent arrives in its onNewIntent.
            listIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            listIntent.putExtra("result", resultText);
            startActivity(listIntent);
            finish();
        } else {
            Intent mainIntent = new Intent(CheckResultActivity.this, MainActivity.class);
            // The same flags clear every screen above an existing MainActivity.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mainIntent);
            finish();
        }
    }

    @OnClick({R.id.ib_back, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
            case R.id.btn:
                goBack();
                break;
        }
    }

    /**
     * System back takes the same route instead of just closing this screen.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_result;
    }
}
