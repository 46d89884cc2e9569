/*
 * Fills CheckResultActivity's five view fields from the given root view and sends clicks on the
 * back image button and the main button to onViewClicked, which treats both the same way. unbind
 * clears the fields and the two listeners and can run only once.
 */
package com.pridador.xian.benlaiapp.module.operation.check;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;

public class CheckResultActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value means the bindings were already released.
     */
    private CheckResultActivity target;

    /**
     * Held for unbind, which must detach the listeners from these exact views.
     */
    private View ibBackView;
    private View btnView;

    public CheckResultActivity_ViewBinding(final CheckResultActivity target, View source) {
        this.target = target;

        View view;
        // Views that are both fields and click targets are looked up once and then cast. The
        // description strings name the view in the exception thrown when the id is missing or the
        // view has another type.
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
        target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The image and text views need no listener, so they are only looked up and typed.
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txtMsg'", TextView.class);
        target.txt_result = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txt_result'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CheckResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the layout's views.
        target.ibBack = null;
        target.img = null;
        target.txtMsg = null;
        target.txt_result = null;
        target.btn = null;
        ibBackView.setOnClickListener(null);
        ibBackView = null;
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
