/*
 * Attaches click handling to the two option views of a SelectRefundTypeDialog. No dialog fields
 * are set, so binding and unbinding only add and remove listeners.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class SelectRefundTypeDialog_ViewBinding implements Unbinder {
    private SelectRefundTypeDialog target;
    private View viewTxtRefund;
    private View viewTxtCancel;

    public SelectRefundTypeDialog_ViewBinding(SelectRefundTypeDialog target, View source) {
        this.target = target;

        View view;
        // Both views share onViewClicked, which tells them apart by id. Each view is held in its
        // own field so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.txt_refund, "method 'onViewClicked'");
        viewTxtRefund = view;
        // Debounced, so a rapid double tap produces a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onViewClicked'");
        viewTxtCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectRefundTypeDialog target = this.target;
        // Throws on a second unbind, when target is already null, before any listener is touched.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        this.viewTxtRefund.setOnClickListener(null);
        this.viewTxtRefund = null;
        this.viewTxtCancel.setOnClickListener(null);
        this.viewTxtCancel = null;
    }
}
