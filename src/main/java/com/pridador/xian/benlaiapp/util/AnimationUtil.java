/*
 * Restores animator playback when ValueAnimator's process-wide duration scale is zero, by reading
 * and writing its private static field sDurationScale through reflection.
 */
package com.pridador.xian.benlaiapp.util;

import android.animation.ValueAnimator;

import java.lang.reflect.Field;

public class AnimationUtil {

  public static void ensureAnimationsEnabled() {
    // Only an exact zero triggers the write; a failed read returns -1, which leaves the scale
    // untouched.
    if (getDurationScale() == 0f) {
      setDurationScale();
    }
  }

  private static void setDurationScale() {
    try {
      // The null target works because the field is static, and 1 is the normal scale.
      getDurationScaleField().setFloat(null, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static float getDurationScale() {
    try {
      return getDurationScaleField().getFloat(null);
    } catch (Exception e) {
      e.printStackTrace();
      return -1f;
    }
  }

  private static Field getDurationScaleField() throws NoSuchFieldException {
    Field f = ValueAnimator.class.getDeclaredField("sDurationScale");
    f.setAccessible(true);
    return f;
  }
}
