/*
 * Binds a ProductUpFailDialog to the views under source and later releases them. unbind clears the
 * dialog's txt field and the click listener, and it can be called only once.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

/**
 * Binds the message text and the confirm button, which goes to onViewClicked().
 */
public class ProductUpFailDialog_ViewBinding implements Unbinder {
    private ProductUpFailDialog target;
    /**
     * Kept only so that unbind can remove the click listener from the confirm view.
     */
    private View viewTxtConfirm;

    public ProductUpFailDialog_ViewBinding(final ProductUpFailDialog target, View source) {
        this.target = target;

        View view;
        // Throws if R.id.txt is missing or is not a TextView; the quoted text names the field in
        // that error.
        target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_confirm, "method 'onViewClicked'");
        viewTxtConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ProductUpFailDialog target = this.target;
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.txt = null;

        this.viewTxtConfirm.setOnClickListener(null);
        this.viewTxtConfirm = null;
    }
}
