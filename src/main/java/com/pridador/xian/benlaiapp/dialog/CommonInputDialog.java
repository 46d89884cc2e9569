/*
 * Asks the user for one line of text in a centered, full-width modal dialog with either one
 * confirm button or a cancel and confirm pair. onCreate empties the field, shows the hint, picks
 * the button layout and asks for the keyboard shortly after. Confirming passes the trimmed text to
 * the listener only when it is not empty; otherwise the hint is shown as a toast and the dialog
 * stays open. Cancel reports to the listener and dismisses without checking the text.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CommonInputDialog extends Dialog {
    @BindView(R.id.txt_msg)
    EditText txtMsg;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_ok)
    TextView txtOk;
    @BindView(R.id.txt_confirm)
    TextView txtConfirm;
    @BindView(R.id.layout_two)
    LinearLayout layoutTwo;

    private String hint;
    private String confirmText;
    private String cancelText;

    private InputConfirmListener listener;

    /**
     * The Activity given to the constructor, kept for the input method service and the toast.
     */
    private Activity activity;

    public interface InputConfirmListener {
        void onCancel();
        void onConfirm(String input);
    }

    public CommonInputDialog(Activity context, String hint, String confirmText, String cancelText, InputConfirmListener listener) {
        super(context, R.style.dialog);
        this.hint = hint;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_input);
        // Binding follows setContentView because the views are found in that content.
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
        }

        // The field starts empty on each creation; the hint serves both as the prompt and as the
        // error toast.
        txtMsg.setText("");
        txtMsg.setHint(hint);

        // Null or empty cancelText gives the single txtConfirm button; otherwise txtOk and
        // txtCancel show in layoutTwo.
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

        // Back presses and outside touches do not close it, so the dialog stays until a button
        // ends it.
        setCancelable(false);

        // Asks for the soft keyboard on the EditText 200 ms after creation. The request runs on
        // the Timer thread, not the UI thread, and the Timer ends after it.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(txtMsg, 0);
                }
                timer.cancel();
            }
        }, 200);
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
            case R.id.txt_confirm:
                // For input "  abc " the listener gets "abc". For "   " the trimmed text is empty,
                // so a toast shows the hint, the listener is not called and the dialog stays open.
                String savedText = txtMsg.getText().toString().trim();
                if (TextUtils.isEmpty(savedText)) {
                    UiUtil.showToast(activity, hint);
                    break;
                }
                if (listener != null) {
                    listener.onConfirm(savedText);
                }
                dismiss();
                break;
            default: break;
        }
    }
}
