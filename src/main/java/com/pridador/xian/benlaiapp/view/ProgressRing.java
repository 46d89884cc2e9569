/*
 * Draws and animates a pair of opposed gradient arcs, an outer one and an inner one, for a loading
 * spinner. A linear ValueAnimator runs from 0 to 1 every 1333 ms. Each update recomputes the trims
 * and rotation in updateAnimation, then asks the Drawable.Callback to invalidate, after which the
 * owner calls drawRing. setCallback must run before start, because every update calls the
 * callback. Trim state carries across cycles through the repeat listener.
 */
package com.pridador.xian.benlaiapp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.pridador.xian.benlaiapp.util.UiUtil;

class ProgressRing {

    /**
     * Intrinsic size in pixels; always square, from 56dp.
     */
    float width, height;
    private static final Interpolator interpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    private Drawable.Callback callback;
    private final Paint paint = new Paint();
    private final RectF arcBounds = new RectF();
    private final RectF insetBounds = new RectF();

    private final Rect bounds = new Rect();

    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            updateAnimation((float) animation.getAnimatedValue());
            callback.invalidateDrawable(null);
        }
    };

    private ValueAnimator animator;

    private float rotationCount;
    /**
     * Distance from the bounds to the outer arc's rectangle on every side.
     */
    private float inset;

    private float rotation;
    private float trimLength;
    private float startTrim;
    private float endTrim;
    private float previousStartTrim;
    private float previousEndTrim;

    ProgressRing(Context context) {
        float strokeWidth = UiUtil.dpToPx(context, 2.5f);
        float centerRadius = UiUtil.dpToPx(context, 12.5f);
        float width = UiUtil.dpToPx(context, 56f);
        this.width = width;
        this.height = width;

        // Example at density 2: width 112 and centerRadius 25 give minRadius 31; half the 5px
        // stroke rounds up to 3; the inset takes the larger value, 31.
        float minRadius = width / 2f - centerRadius;
        inset = (float) Math.ceil(strokeWidth / 2.0f);
        inset = minRadius < inset ? inset : minRadius;

        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        animator = ValueAnimator.ofFloat(0, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(1333);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updateListener);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // The next cycle starts where the head stopped: both previous trims and startTrim
                // take endTrim, and rotationCount cycles through 0 to 4.
                previousEndTrim = endTrim;
                previousStartTrim = endTrim;
                startTrim = endTrim;
                rotationCount = (rotationCount + 1) % 5;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                rotationCount = 0;
            }
        });
    }

    public void start() {
        previousEndTrim = 0;
        previousStartTrim = 0;
        endTrim = 0;
        startTrim = 0;
        trimLength = 0;

        // in case this was previously stopped
        animator.addUpdateListener(updateListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1333);
        animator.start();
    }

    public void stop() {
        // Removing the listener first keeps end() from pushing a final update; zero repeats and
        // zero duration make it finish at once.
        animator.removeUpdateListener(updateListener);
        animator.setRepeatCount(0);
        animator.setDuration(0);
        animator.end();
    }

    boolean isRunning() {
        return animator.isRunning();
    }

    void setCallback(Drawable.Callback callback) {
        this.callback = callback;
    }

    void setBounds(Rect rect) {
        this.bounds.set(rect);
    }

    void drawRing(Canvas canvas) {
        // The rotation lives in the saved canvas state and is undone by restoreToCount.
        int saveCount = canvas.save();
        arcBounds.set(bounds);
        arcBounds.inset(inset, inset);
        canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());

        // Zero length draws nothing; the length is endTrim minus startTrim and is signed.
        if (trimLength != 0) {
            SweepGradient gradient;
            int index = 0;
            // Index 0 draws the outer arc at startTrim; index 1 draws the inner arc 180 degrees
            // further, with the gradient stops mirrored.
            while (index < 2) {
                if (index == 0) {
                    gradient = new SweepGradient(
                            arcBounds.centerX(), arcBounds.centerY(),
                            new int[]{Color.parseColor("#8000C590"), Color.parseColor("#00C590"), Color.parseColor("#8000C590")},
                            null);
                } else {
                    gradient = new SweepGradient(
                            arcBounds.centerX(), arcBounds.centerY(),
                            new int[]{Color.parseColor("#00C590"), Color.parseColor("#8000C590"), Color.parseColor("#00C590")},
                            null);
                }

                paint.setShader(gradient);
                canvas.drawArc(computeArcBounds(arcBounds, index), startTrim + ((index % 2) * 180), trimLength, false, paint);
                index++;
            }
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * Count 0 keeps the bounds; otherwise every side is inset by half the horizontal radius, e.g.
     * left 31 and right 81 give centerX 56 and padding 12. The shared insetBounds is returned and
     * overwritten on the next call.
     */
    private RectF computeArcBounds(RectF bounds, int count) {
        int padding = 0;

        if (count > 0) {
            padding = (int) ((bounds.centerX() - bounds.left) / 2);
        }

        float start = bounds.left;
        float top = padding + bounds.top;
        float end = bounds.right - padding;
        float bottom = bounds.bottom - padding;

        insetBounds.set((int) (start + padding), (int) top, (int) end, (int) bottom);
        return insetBounds;
    }

    private void updateAnimation(float interpolatedTime) {
        if (interpolatedTime <= 0.5f) {
            // The first half of a cycle moves startTrim up to 288 degrees past its previous value;
            // the second half then moves endTrim the same way.
            startTrim = previousStartTrim + interpolator.getInterpolation(interpolatedTime / 0.5f) * 288;
        }

        if (interpolatedTime > 0.5f) {
            endTrim = previousEndTrim + interpolator.getInterpolation((interpolatedTime - 0.5f) / 0.5f) * 288;
        }

        if (Math.abs(endTrim - startTrim) > 0) {
            trimLength = (endTrim - startTrim);
        }

        // The rotation offset per cycle is 216, the same as 1080/5, so t 1 of count k equals t 0
        // of count k+1; at count 2 and t 0.5 it is 432+108=540. The wrap from 4 back to 0 drops
        // 1080, exactly three turns.
        rotation = (rotationCount / 5f * 1080) + 216 * interpolatedTime;
    }
}
