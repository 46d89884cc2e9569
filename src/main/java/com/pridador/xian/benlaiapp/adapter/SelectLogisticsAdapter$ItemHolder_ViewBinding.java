/*
 * Connects the name, phone and checkbox views of a logistics company row to
 * SelectLogisticsAdapter.ItemHolder. The constructor looks each id up in the row view. unbind
 * clears the three fields and the target, so it may run once; a repeat call throws
 * IllegalStateException.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class SelectLogisticsAdapter$ItemHolder_ViewBinding implements Unbinder {
    private SelectLogisticsAdapter.ItemHolder target;

    public SelectLogisticsAdapter$ItemHolder_ViewBinding(SelectLogisticsAdapter.ItemHolder target, View source) {
        this.target = target;

        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
        // Throws, naming field 'cb', if the view is missing or is not a CheckBox.
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SelectLogisticsAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_name = null;
        target.txt_phone = null;
        target.cb = null;
    }
}
