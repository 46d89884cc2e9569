/*
 * Shows a centered, full-width modal message with either one confirm button or a cancel and
 * confirm pair. The constructor only stores the texts and the listener. onCreate inflates the
 * layout, binds the views and picks the button layout. Every button click goes through
 * onViewClicked, which reports to the listener and then dismisses.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.R;

public class CommonDialog extends Dialog {
    @BindView(R.id.txt_msg)
    TextView txtMsg;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_ok)
    TextView txtOk;
    @BindView(R.id.txt_confirm)
    TextView txtConfirm;
    @BindView(R.id.layout_two)
    LinearLayout layoutTwo;

    private String message;
    private String confirmText;
    private String cancelText;

    /**
     * May be null; clicks then only dismiss the dialog.
     */
    private ConfirmCancelListener listener;

    public interface ConfirmCancelListener {
        void onConfirm();
        void onCancel();
    }

    public CommonDialog(Context context, String message, String confirmText, String cancelText, ConfirmCancelListener listener) {
        super(context, R.style.dialog);
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // Must follow setContentView, since the bound views are looked up in the content just set.
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
        }

        txtMsg.setText(message);

        // Null or empty cancelText selects the single-button layout: with cancelText null and
        // confirmText "OK", only txtConfirm shows, reading "OK".
        if (TextUtils.isEmpty(cancelText)) {
            layoutTwo.setVisibility(View.GONE);
            txtConfirm.setVisibility(View.VISIBLE);

            txtConfirm.setText(confirmText);
        } else {
            layoutTwo.setVisibility(View.VISIBLE);
            txtConfirm.setVisibility(View.GONE);

            txtOk.setText(confirmText);
            txtCancel.setText(cancelText);
        }

        // Back presses and outside touches do not close it, so only the buttons end the dialog and
        // each of them reports to the listener first.
        setCancelable(false);
    }

    @OnClick({R.id.txt_cancel, R.id.txt_ok, R.id.txt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.txt_ok:
            // Both ids confirm; only one of the two buttons is visible, depending on the layout
            // chosen in onCreate.
            case R.id.txt_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            default: break;
        }
    }
}
