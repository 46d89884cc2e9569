/*
 * Connects the name, phone, checkbox and image views of a logistics row to
 * SelectOrderLogisticsAdapter.ItemHolder. The constructor finds each id in the row view. unbind
 * nulls all four fields and the target, after which a second unbind throws IllegalStateException.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class SelectOrderLogisticsAdapter$ItemHolder_ViewBinding implements Unbinder {
    private SelectOrderLogisticsAdapter.ItemHolder target;

    public SelectOrderLogisticsAdapter$ItemHolder_ViewBinding(SelectOrderLogisticsAdapter.ItemHolder target,
                                                              View source) {
        this.target = target;

        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        // The image is required too, so the row layout must contain R.id.img even though the
        // adapter hides it.
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectOrderLogisticsAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_name = null;
        target.txt_phone = null;
        target.cb = null;
        target.img = null;
    }
}
