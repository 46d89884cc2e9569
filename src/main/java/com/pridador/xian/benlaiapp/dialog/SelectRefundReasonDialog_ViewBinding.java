/*
 * Wires a SelectRefundReasonDialog to its views. The constructor resolves six required views into
 * the dialog's fields and sends button clicks to onViewClicked. unbind clears those fields and the
 * click listener, and it can be called only once.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class SelectRefundReasonDialog_ViewBinding implements Unbinder {
    private SelectRefundReasonDialog target;
    private View viewBtn;

    public SelectRefundReasonDialog_ViewBinding(SelectRefundReasonDialog target, View source) {
        this.target = target;

        View view;
        // The button is looked up once and serves as both the btn field and the click source;
        // castView checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
        // Kept separately so unbind can remove the listener after target.btn has been cleared.
        viewBtn = view;
        // Debounced listener: rapid repeat taps collapse, so one double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_tip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txt_tip'", TextView.class);
        target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
        target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SelectRefundReasonDialog target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws here.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.btn = null;
        target.recyclerview = null;
        target.txt_title = null;
        target.txt_tip = null;
        target.txt_no_data = null;
        target.layout_loading = null;

        this.viewBtn.setOnClickListener(null);
        this.viewBtn = null;
    }
}
