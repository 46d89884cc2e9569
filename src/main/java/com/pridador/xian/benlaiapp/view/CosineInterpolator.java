/*
 * Adds ten times a half-cosine ease to the input, so 0 maps to 0 and 1 to 11.
 */
package com.pridador.xian.benlaiapp.view;

import android.view.animation.Interpolator;

public class CosineInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0 + 0.5) * 10.0f + input;
    }
}
