/*
 * Shows a non-cancelable, full-width dialog that lists pick-up tips in a vertical RecyclerView,
 * with cancel and ok buttons. onCreate binds the views, sets up the window, and hands the
 * constructor's items to a new PickUpTipAdapter. Each button notifies the optional
 * ConfirmCancelListener and then dismisses.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.PickUpTipAdapter;
import com.pridador.xian.benlaiapp.enty.PickUpInfo;

import java.util.List;

/**
 * 描述：提货提示列表，带取消和确定按钮
 */
public class PickUpDialog extends Dialog {

    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_ok)
    TextView txtOk;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private CommonDialog.ConfirmCancelListener listener;
    private Activity activity;
    /**
     * Supplied by the caller and handed to the adapter once, in onCreate.
     */
    private List<PickUpInfo> items;
    PickUpTipAdapter adapter;

    public PickUpDialog(Activity activity, List<PickUpInfo> items, CommonDialog.ConfirmCancelListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.listener = listener;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_up);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        setCancelable(false);

        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        // A new adapter is created on each onCreate. It is attached to the list before the items
        // are added.
        adapter = new PickUpTipAdapter(activity);
        recyclerview.setAdapter(adapter);
        adapter.addItems(items);
    }

    /**
     * Both buttons always dismiss. The listener, if set, is told which button was pressed first,
     * so its callback runs while the dialog is still showing.
     */
    @OnClick({R.id.txt_cancel, R.id.txt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:
                if (listener != null) listener.onCancel();
                dismiss();
                break;
            case R.id.txt_ok:
                if (listener != null) listener.onConfirm();
                dismiss();
                break;
        }
    }


}
