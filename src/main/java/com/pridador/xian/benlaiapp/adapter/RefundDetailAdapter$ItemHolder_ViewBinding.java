/*
 * Wires the views of a refund detail row into the fields of a RefundDetailAdapter.ItemHolder, then
 * releases them later. The constructor looks up each of the twelve ids inside the row's root view
 * and stores the result on the holder. unbind clears the same fields and drops the holder
 * reference, so calls must run in the order construct, then unbind once.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class RefundDetailAdapter$ItemHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
     */
    private RefundDetailAdapter.ItemHolder target;

    public RefundDetailAdapter$ItemHolder_ViewBinding(RefundDetailAdapter.ItemHolder target, View source) {
        this.target = target;

        // Each lookup searches source for the id and checks the view's class. ButterKnife's
        // required lookups throw with the quoted field name if the layout lacks the id or the view
        // has another type.
        target.layout_item_header = Utils.findRequiredViewAsType(source, R.id.layout_item_header, "field 'layout_item_header'", LinearLayout.class);
        // The divider is kept as a plain View, so no type check is made beyond finding it.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.view_item_footer = Utils.findRequiredViewAsType(source, R.id.view_item_footer, "field 'view_item_footer'", LinearLayout.class);
        target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
        target.txt_amount_all = Utils.findRequiredViewAsType(source, R.id.txt_amount_all, "field 'txt_amount_all'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
        target.txt_code = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txt_code'", TextView.class);
        target.txt_num = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txt_num'", TextView.class);
        target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
        target.txt_reason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'txt_reason'", TextView.class);
    }

    @Override
    public void unbind() {
        RefundDetailAdapter.ItemHolder target = this.target;
        // A second unbind finds target already null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the holder from keeping references to the row's views after
        // unbinding.
        target.layout_item_header = null;
        target.line = null;
        target.view_item_footer = null;
        target.txt_time = null;
        target.txt_amount_all = null;
        target.img = null;
        target.txt_name = null;
        target.txt_price = null;
        target.txt_code = null;
        target.txt_num = null;
        target.txt_user_name = null;
        target.txt_reason = null;
    }
}
