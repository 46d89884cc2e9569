/*
 * Fills CheckMainActivity's scanner view from the given root view. It sends clicks on the input
 * button to onViewClicked and clicks on the back image to onBackClicked. unbind clears that field
 * and both listeners and throws if called a second time.
 */
package com.pridador.xian.benlaiapp.module.operation.check;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.library.qrcode.zxing.ZXingScannerView;
import com.pridador.xian.benlaiapp.R;

public class CheckMainActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value means the bindings were already released.
     */
    private CheckMainActivity target;

    /**
     * The two clickable views are held only so unbind can detach their listeners.
     */
    private View btnInputView;
    private View imgBackView;

    public CheckMainActivity_ViewBinding(final CheckMainActivity target, View source) {
        this.target = target;

        target.zXingScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'zXingScannerView'", ZXingScannerView.class);
        View view;
        // Neither button is stored on the activity; each is looked up only to attach a listener,
        // and a missing id makes the lookup throw.
        view = Utils.findRequiredView(source, R.id.btn_input, "method 'onViewClicked'");
        btnInputView = view;
        // Rapid repeat taps are suppressed by the debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CheckMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zXingScannerView = null;
        btnInputView.setOnClickListener(null);
        btnInputView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
