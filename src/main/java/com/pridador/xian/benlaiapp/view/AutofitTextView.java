package com.pridador.xian.benlaiapp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose text shrinks to fit its width within its max lines (see AutofitHelper; the
 * attributes are those of R.styleable.AutofitTextView). Fitting needs a line limit, such as
 * android:maxLines="1".
 */
public class AutofitTextView extends AppCompatTextView {

    public AutofitTextView(Context context) {
        super(context);
        AutofitHelper.create(this, null, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutofitHelper.create(this, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AutofitHelper.create(this, attrs, defStyle);
    }
}
