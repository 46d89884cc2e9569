/*
 * Shows a non-cancelable, full-width dialog with one text field and either a single confirm button
 * or a cancel and confirm pair, chosen by whether cancelText is empty. onCreate inflates and binds
 * the layout, sets up the window, and schedules a one-shot timer that asks the input method to
 * show the keyboard for the field. onViewClicked routes the taps. Cancel reports to the listener
 * and dismisses. Either confirm button passes the trimmed text on only when it is non-empty;
 * otherwise it toasts the hint and stays open.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.app.Activity;
import android.app.Dialog;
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

/**
 * 描述：文字输入对话框，带单个确定按钮，或者带取消和确定按钮
 */
public class CommonNumInputDialog extends Dialog {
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

    /**
     * The callback type is shared with CommonInputDialog and may be null. Without it, cancel and a
     * non-empty confirm still dismiss the dialog.
     */
    private CommonInputDialog.InputConfirmListener listener;
    private String hint;
    private String confirmText;
    private String cancelText;
    /**
     * Kept for the input method service lookup in the timer task and for the toast, since both run
     * after construction.
     */
    private Activity activity;

    public CommonNumInputDialog(Activity activity, String hint, String confirmText, String cancelText, CommonInputDialog.InputConfirmListener listener) {
        super(activity, R.style.dialog);
        this.hint = hint;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_input_num);
        // Binding must follow setContentView, because it looks the annotated views up in the
        // inflated layout; the fields stay null until then.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        txtMsg.setText("");
        txtMsg.setHint(hint);

        // A null or empty cancelText hides layoutTwo, which holds ok and cancel, and shows
        // txtConfirm alone; otherwise the pair is shown and txtConfirm is hidden.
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

        // Back-press and outside taps do not close the dialog, so it ends only through
        // onViewClicked.
        setCancelable(false);
        /**延时弹出键盘*/
        final Timer timer = new Timer();
        // Runs once after 200 ms on the Timer's own thread. Calling timer.cancel() inside the task
        // then ends that thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(txtMsg, 0);
                }
                timer.cancel();
            }
        }, 200);
    }

    @OnClick({R.id.txt_cancel, R.id.txt_confirm, R.id.txt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:
                if (listener != null) listener.onCancel();
                dismiss();
                break;
            case R.id.txt_ok:
            case R.id.txt_confirm:
                // The text is trimmed first, so an input of only spaces counts as empty and
                // triggers the hint toast instead of a confirm.
                String txt = txtMsg.getText().toString().trim();
                if (!TextUtils.isEmpty(txt)) {
                    if (listener != null) listener.onConfirm(txt);
                    dismiss();
                } else {
                    UiUtil.showToast(activity, hint);
                }
                break;
        }
    }
}
