/*
 * Connects the image, name, phone and checkbox views of a refund reason row to
 * SelectRefundReasonAdapter.ItemHolder. The constructor looks each id up in the row view and fails
 * with the quoted field name if one is missing or has another type. unbind clears the four fields
 * and the target, and a second call throws.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class SelectRefundReasonAdapter$ItemHolder_ViewBinding implements Unbinder {
    private SelectRefundReasonAdapter.ItemHolder target;

    public SelectRefundReasonAdapter$ItemHolder_ViewBinding(SelectRefundReasonAdapter.ItemHolder target, View source) {
        this.target = target;

        // The image is required, so the row layout must contain R.id.img even though the adapter
        // sets it to GONE.
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SelectRefundReasonAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.txt_name = null;
        target.txt_phone = null;
        target.cb = null;
    }
}
