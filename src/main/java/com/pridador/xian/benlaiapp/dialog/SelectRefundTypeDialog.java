/*
 * Bottom sheet offering two choices, refund or cancel. onCreate inflates the layout, binds the
 * click handlers and anchors the window to the bottom at full width. Each tap reports the choice
 * to the optional RefundTypeListener and then closes the dialog.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.R;

public class SelectRefundTypeDialog extends Dialog {
    private RefundTypeListener listener;

    public SelectRefundTypeDialog(Activity activity, RefundTypeListener listener) {
        super(activity, R.style.dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_refund_type);
        ButterKnife.bind(this);
        // Same window setup as the refund-reason dialog: bottom gravity, full width, content
        // height and a slide-up animation. Nothing is set when there is no window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.dialogWindowAnimBottomToTop);
        }
        setCancelable(true);
    }

    @OnClick({R.id.txt_refund, R.id.txt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_refund:
                if (listener != null) {
                    listener.onRefund();
                }
                break;
            case R.id.txt_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
        // Dismissal runs after every handled click, so the dialog closes even when no listener was
        // given.
        dismiss();
    }

    public interface RefundTypeListener {
        void onRefund();

        void onCancel();
    }
}
