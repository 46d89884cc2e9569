/*
 * Shrinks a TextView's text size until its text fits the view's width within its line limit, using
 * a binary search over pixel sizes. create reads the XML attributes and then enables the helper.
 * Enabling attaches a text watcher and a layout listener, and both call autofit. autofit runs
 * fitTextSize and notifies size listeners only when the size actually changed. Fitting starts from
 * maxTextSize, searches down toward zero and clamps the result to minTextSize; each setter reruns
 * autofit only when its value changes.
 */
package com.pridador.xian.benlaiapp.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.R;

import java.util.ArrayList;

public class AutofitHelper {

    /**
     * Scratch paint, copied from the view's paint before each fit, so measuring never alters the
     * view's own paint.
     */
    private TextPaint paint;
    private TextView textView;

    /**
     * The search stops once its size interval is narrower than this many pixels; 0.5 by default.
     */
    private float precision;
    /**
     * Size that setEnabled(false) restores; fitting itself never reads it.
     */
    private float defaultTextSize;
    /**
     * Both sizes are in pixels: the search starts at maxTextSize, and no size below minTextSize is
     * ever applied.
     */
    private float minTextSize, maxTextSize;
    /**
     * A limit of 0 or less, or Integer.MAX_VALUE, makes fitTextSize return without changing
     * anything.
     */
    private int maxLines;

    private boolean enabled;
    /**
     * True only while autofit is inside fitTextSize, so setDefaultTextSize can tell the helper's
     * own size changes apart.
     */
    private boolean refreshing;

    /**
     * Created by the first addListener call, so null means there are no listeners.
     */
    private ArrayList<OnTextSizeChangeListener> listeners;

    private TextWatcher textWatcher = new TextChangeWatcher();
    private View.OnLayoutChangeListener layoutListener = new LayoutChangeListener();

    /**
     * Reads sizeToFit (default true), minTextSize as pixels and precision, falling back to the
     * constructor defaults. The enabled field starts false, so setEnabled(true) here registers the
     * listeners and runs a first fit; with sizeToFit false nothing is attached.
     */
    public static AutofitHelper create(TextView view, AttributeSet attrs, int defStyle) {
        AutofitHelper helper = new AutofitHelper(view);

        boolean enabled = true;

        if (attrs != null) {
            Context context = view.getContext();
            int minTextSize = (int) helper.getMinTextSize();
            float precision = helper.getPrecision();

            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);

            enabled = ta.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
            minTextSize = ta.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, minTextSize);
            precision = ta.getFloat(R.styleable.AutofitTextView_precision, precision);

            // Values are already copied into locals, so the TypedArray can be recycled before the
            // setters run.
            ta.recycle();

            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    .setPrecision(precision);
        }

        helper.setEnabled(enabled);

        return helper;
    }

    private static void fitTextSize(TextView view, TextPaint paint,
                                    float minTextSize, float defaultTextSize, int maxLines, float precision) {
        // The -1 from resolveMaxLines on old API levels and an unlimited line count both leave the
        // size untouched.
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }

        // Content width, which is zero or less before the first layout; the layout listener refits
        // once the view has a width.
        int targetWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        if (targetWidth <= 0) {
            return;
        }

        CharSequence text = view.getText();
        TransformationMethod method = view.getTransformationMethod();

        // Measures the text as it will be displayed, e.g. after single-line mode transforms it, so
        // the measurement matches what is drawn.
        if (method != null) {
            text = method.getTransformation(text, view);
        }

        Context context = view.getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();

        paint.set(view.getPaint());
        paint.setTextSize(defaultTextSize);

        // Searches only when the text overflows at the starting size: for one line, when its
        // measured width exceeds targetWidth, otherwise when the wrapped line count exceeds
        // maxLines. Example: with maxLines 2 and text wrapping to 3 lines at 40px, the search runs
        // over 0 to 40.
        if ((maxLines == 1 && paint.measureText(text, 0, text.length()) > targetWidth)
                || countLines(text, paint, defaultTextSize, targetWidth, displayMetrics) > maxLines) {
            defaultTextSize = searchTextSize(text, paint, targetWidth, maxLines,
                    0, defaultTextSize, precision, displayMetrics);
        }

        // Clamps to minTextSize, so the text can still overflow when even the minimum is too
        // large.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize < minTextSize ? minTextSize : defaultTextSize);
    }

    /**
     * Recursive bisection on [low, high]. Too many lines moves toward low, too few moves toward
     * high, and an equal count lets the widest line decide. It returns low once the interval is
     * under precision, or mid on an exact width match. Example with precision 0.5: [0, 40] tries
     * 20; if 20px wraps too much it tries [0, 20], and so on.
     */
    private static float searchTextSize(CharSequence text, TextPaint paint,
                                        float targetWidth, int maxLines, float low, float high,
                                        float precision, DisplayMetrics displayMetrics) {
        final float mid = (low + high) / 2.0f;
        int lineCount = 1;
        StaticLayout layout = null;

        // COMPLEX_UNIT_PX returns mid unchanged, so displayMetrics has no effect on the size here.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));

        // With one line, lineCount stays 1 and the equal branch measures the unwrapped width
        // instead of building a layout.
        if (maxLines != 1) {
            layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }

        if (lineCount > maxLines) {
            if ((high - low) < precision) {
                return low;
            } else {
                return searchTextSize(text, paint, targetWidth, maxLines, low, mid, precision, displayMetrics);
            }
        } else if (lineCount < maxLines) {
            // Fewer lines than allowed means a larger size may still fit, so the search moves to
            // the upper half.
            return searchTextSize(text, paint, targetWidth, maxLines, mid, high, precision, displayMetrics);
        } else {
            // Line count matches, so the widest line decides whether the size is too big or too
            // small.
            float maxLineWidth = 0;
            if (maxLines == 1) {
                maxLineWidth = paint.measureText(text, 0, text.length());
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            if ((high - low) < precision) {
                return low;
            } else if (maxLineWidth > targetWidth) {
                return searchTextSize(text, paint, targetWidth, maxLines, low, mid, precision, displayMetrics);
            } else if (maxLineWidth < targetWidth) {
                return searchTextSize(text, paint, targetWidth, maxLines, mid, high, precision, displayMetrics);
            } else {
                return mid;
            }
        }
    }

    /**
     * Builds a wrapping StaticLayout at the given pixel size and width and returns its line count;
     * the paint is left at that size.
     */
    private static int countLines(CharSequence text, TextPaint paint,
                                  float size, float width, DisplayMetrics displayMetrics) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));

        StaticLayout layout = new StaticLayout(text, paint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return layout.getLineCount();
    }

    @SuppressWarnings({"deprecation", "ConstantConditions"})
    private static int resolveMaxLines(TextView view) {
        int maxLines;

        TransformationMethod method = view.getTransformationMethod();

        if (method != null && method instanceof SingleLineTransformationMethod) {
            maxLines = 1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLines = view.getMaxLines();
        } else {
            maxLines = -1;
        }

        return maxLines;
    }

    /**
     * Takes the view's current size as both the default and the search ceiling, and sets the
     * minimum to 8sp in pixels, e.g. 16px at scaledDensity 2.
     */
    private AutofitHelper(TextView view) {
        float scaledDensity = view.getContext()
                .getResources().getDisplayMetrics().scaledDensity;

        textView = view;
        paint = new TextPaint();

        storeDefaultTextSize(view.getTextSize());
        maxLines = resolveMaxLines(view);

        minTextSize = 8 * scaledDensity;
        maxTextSize = defaultTextSize; // Start from default size

        precision = 0.5f;
    }

    //region Getters and Setters

    public AutofitHelper addListener(OnTextSizeChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        // Duplicates are kept, and each entry is notified.
        listeners.add(listener);
        return this;
    }

    public float getPrecision() {
        return precision;
    }

    public AutofitHelper setPrecision(float precision) {
        // Comparing first avoids a refit when the value is unchanged; the other setters follow the
        // same rule.
        if (this.precision != precision) {
            this.precision = precision;
            autofit();
        }
        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Converts from the given unit to pixels with the view's display metrics, or the system's when
     * the view has no context.
     */
    public AutofitHelper setMinTextSize(int unit, float size) {
        Context context = textView.getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();

        storeMinTextSize(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
        return this;
    }

    private void storeMinTextSize(float minTextSize) {
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            autofit();
        }
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * The overload without a unit reads the size as sp.
     */
    public AutofitHelper setMaxTextSize(float size) {
        return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public AutofitHelper setMaxTextSize(int unit, float size) {
        Context context = textView.getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();

        storeMaxTextSize(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
        return this;
    }

    private void storeMaxTextSize(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            autofit();
        }
    }

    /**
     * Replaces the limit resolved at construction; only this setter changes it afterwards.
     */
    public AutofitHelper setMaxLines(int lines) {
        if (maxLines != lines) {
            maxLines = lines;
            autofit();
        }
        return this;
    }

    public AutofitHelper setEnabled(boolean enabled) {
        // Listeners are attached or removed only on a real state change, so repeated calls never
        // register them twice.
        if (this.enabled != enabled) {
            this.enabled = enabled;

            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutListener);
                autofit();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutListener);
                // Disabling restores the stored default size rather than leaving the fitted one.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            }
        }
        return this;
    }

    public void setDefaultTextSize(int unit, float size) {
        if (refreshing) {
            //Important!!! If TextView.{@link TextView#setTextSize(float)} called in {@link #autofit()}, do NOT update default text size.
            return;
        }

        Context context = textView.getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();

        // Stored in pixels as the size to restore when fitting is disabled.
        storeDefaultTextSize(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
    }

    private void storeDefaultTextSize(float defaultTextSize) {
        if (this.defaultTextSize != defaultTextSize) {
            this.defaultTextSize = defaultTextSize;
        }
    }

    //endregion

    private void autofit() {
        // Sizes read before and after the fit let listeners hear only actual changes.
        final float textSize = textView.getTextSize();

        refreshing = true;
        fitTextSize(textView, paint, minTextSize, maxTextSize, maxLines, precision);
        refreshing = false;

        final float newTextSize = textView.getTextSize();

        if (newTextSize != textSize) {
            // Listeners receive the new size first, then the old one; fits that bail out early
            // notify nobody.
            notifyListeners(newTextSize, textSize);
        }
    }

    private void notifyListeners(float newTextSize, float oldTextSize) {
        if (listeners == null) {
            return;
        }

        // Called in registration order.
        for (OnTextSizeChangeListener listener : listeners) {
            listener.onTextSizeChange(newTextSize, oldTextSize);
        }
    }

    public interface OnTextSizeChangeListener {
        void onTextSizeChange(float textSize, float oldTextSize);
    }

    private class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Not used. Part of the TextWatcher implementation
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refits on every edit; the text has already been replaced when onTextChanged runs.
            autofit();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Not used. Part of the TextWatcher implementation
        }
    }

    private class LayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // A change in width changes what fits, so every layout change refits.
            autofit();
        }
    }
}
