/*
 * Adapts a ProgressRing into a Drawable. Bounds changes, drawing and Animatable start and stop are
 * forwarded to the ring, and the ring's animation updates come back through the callback set here,
 * which calls invalidateSelf.
 */
package com.pridador.xian.benlaiapp.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

class ProgressDrawable extends Drawable implements Animatable {

    private final ProgressRing ring;

    ProgressDrawable(ProgressRing progressRing) {
        ring = progressRing;
        // Only invalidation is forwarded; the ring never schedules anything.
        ring.setCallback(new Callback() {
            @Override
            public void invalidateDrawable(Drawable d) {
                invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable d, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable d, Runnable what) {
            }
        });
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        ring.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // Skips drawing until bounds have been assigned.
        if (!getBounds().isEmpty()) {
            ring.drawRing(canvas);
        }
    }

    /**
     * Alpha and color filters are ignored, and opacity is reported as translucent whatever the
     * ring draws.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Ring's 56dp square size, truncated to whole pixels.
        return (int) ring.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) ring.height;
    }

    @Override
    public void start() {
        ring.start();
    }

    @Override
    public void stop() {
        ring.stop();
    }

    @Override
    public boolean isRunning() {
        return ring.isRunning();
    }
}
