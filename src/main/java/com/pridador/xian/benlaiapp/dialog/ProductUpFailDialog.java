/*
 * Shows an error message about a failed product listing in a full-width, centered dialog that only
 * its confirm button can close. The message is set once in onCreate, after binding, and confirm
 * simply dismisses.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.R;

/**
 * 描述：显示商品上架失败的异常信息
 */
public class ProductUpFailDialog extends Dialog {
    @BindView(R.id.txt)
    TextView txt;

    private String message;

    public ProductUpFailDialog(Activity activity, String message) {
        super(activity, R.style.dialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_up_fail);
        ButterKnife.bind(this);

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        txt.setText(message);

        // Back-press and outside taps are ignored, so the user must acknowledge the message with
        // confirm.
        setCancelable(false);
    }

    @OnClick(R.id.txt_confirm)
    public void onViewClicked() {
        dismiss();
    }

}
