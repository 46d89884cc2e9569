// Stand-in for the MaterialIntroView library (not served here): a mask over the activity with a circle around the target view and the info text, shown once per usage id, gone on a tap.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

public class MaterialIntroView extends FrameLayout {
    private static final String PREFS_NAME = "material_intro_preferences";
    private static final int MASK_COLOR = 0xB0000000;

    private final Activity activity;
    private final TextView infoView;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    private View target;
    private String usageId;
    private MaterialIntroListener listener;
    private int delayMillis;
    private int targetPadding;

    private float focusX;
    private float focusY;
    private float focusRadius;

    private MaterialIntroView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        // A tap on the mask dismisses it
        setClickable(true);
        maskPaint.setColor(MASK_COLOR);

        infoView = new TextView(activity);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(dp(8));
        infoView.setBackground(card);
        int padding = dp(16);
        infoView.setPadding(padding, padding, padding, padding);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        infoView.setTextColor(Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(24);
        params.rightMargin = dp(24);
        addView(infoView, params);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void show() {
        if (usageId != null && prefs(activity).getBoolean(usageId, false)) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || getParent() != null) {
                    return;
                }
                decor.addView(MaterialIntroView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delayMillis);
    }

    /**
     * Removes the intro, remembers its usage id so it is not shown again, and tells the listener.
     */
    private void dismiss() {
        if (usageId != null) {
            prefs(activity).edit().putBoolean(usageId, true).apply();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onUserClicked(usageId);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (target == null) {
            return;
        }
        int[] own = new int[2];
        int[] location = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(location);
        // Focus.ALL, FocusGravity.CENTER: a circle centred on the target that takes it in whole
        focusX = location[0] - own[0] + target.getWidth() / 2f;
        focusY = location[1] - own[1] + target.getHeight() / 2f;
        focusRadius = (float) Math.hypot(target.getWidth(), target.getHeight()) / 2f + dp(targetPadding);
        // The text goes below the circle when it is in the upper half, else above it
        if (focusY < getHeight() / 2f) {
            infoView.setY(focusY + focusRadius + dp(16));
        } else {
            infoView.setY(focusY - focusRadius - dp(16) - infoView.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null) {
            maskPath.addCircle(focusX, focusY, focusRadius, Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);
    }

    /**
     * A tap anywhere dismisses; touches never reach the screen below while the intro shows.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        dismiss();
        return true;
    }

    public static class Builder {
        private final MaterialIntroView view;

        public Builder(Activity activity) {
            view = new MaterialIntroView(activity);
        }

        // Dismiss on a tap anywhere: the stand-in always does
        public Builder dismissOnTouch(boolean dismissOnTouch) { return this; }

        /**
         * Focus position; CENTER is the only one.
         */
        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        /**
         * Focus size; ALL is the only one.
         */
        public Builder setFocusType(Focus focus) {
            return this;
        }

        // Dot at the focus centre: the stand-in does not draw that
        public Builder enableDotAnimation(boolean dotEnabled) { return this; }

        /**
         * Delay before the intro shows.
         */
        public Builder setDelayMillis(int delayMillis) {
            view.delayMillis = delayMillis;
            return this;
        }

        // Info icon before the text: the stand-in does not draw that
        public Builder enableIcon(boolean iconEnabled) { return this; }

        public Builder setListener(MaterialIntroListener listener) {
            view.listener = listener;
            return this;
        }

        // Fade in and out: the stand-in does not draw that
        public Builder enableFadeAnimation(boolean fadeEnabled) { return this; }

        public Builder setInfoText(CharSequence infoText) {
            view.infoView.setText(infoText);
            return this;
        }

        public Builder setTextColor(int textColor) {
            view.infoView.setTextColor(textColor);
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        /**
         * Space around the target inside the focus circle, in dp.
         */
        public Builder setTargetPadding(int targetPadding) {
            view.targetPadding = targetPadding;
            return this;
        }

        // The dismissing tap also clicks the target: the stand-in does not do that
        public Builder performClick(boolean performClick) { return this; }

        public Builder setUsageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        /**
         * Shows the intro after the delay, unless its usage id was shown before.
         */
        public MaterialIntroView show() {
            view.show();
            return view;
        }
    }
}
