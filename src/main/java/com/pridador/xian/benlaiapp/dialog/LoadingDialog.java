/*
 * Modal loading dialog that inflates its layout in onCreate and shows an optional message in it.
 * When no message is given, the message view is hidden so only the rest of the layout shows.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.R;

public class LoadingDialog extends Dialog {
    private TextView messageView;
    private Context context;
    private String message;

    public LoadingDialog(Context context, int theme, String message) {
        super(context, R.style.dialog);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        this.messageView = (TextView) this.findViewById(R.id.loading_message);
        // TextUtils.isEmpty treats both null and "" as empty, so either one collapses the text
        // view with GONE instead of leaving a blank gap.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }
}
