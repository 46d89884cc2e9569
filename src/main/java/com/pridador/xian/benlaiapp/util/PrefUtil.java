/*
 * Reads and writes strings, ints and booleans in the application's default SharedPreferences. The
 * preferences object and a single editor are created lazily on first use from App.getInstance()
 * and then shared by every method, so the App instance must exist before the first call. Each put
 * ends with apply, so the change takes effect at once without waiting for the disk write.
 */
package com.pridador.xian.benlaiapp.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pridador.xian.benlaiapp.App;

/**
 * SP存储类
 */
public final class PrefUtil {

  private static SharedPreferences preferences;
  /**
   * One editor is reused by every put, and each apply commits whatever it holds so far.
   */
  private static SharedPreferences.Editor editor;

  public static String getString(String key) {
    // A missing key returns null.
    return getString(key, null);
  }

  public static String getString(String key, String defValue) {
    if (preferences == null) {
      preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }
    return preferences.getString(key, defValue);
  }

  public static void putString(String key, String value) {
    if (preferences == null) {
      preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }
    if (editor == null) {
      editor = preferences.edit();
    }
    editor.putString(key, value);
    // apply updates the in-memory values at once, so a following get already sees the new value,
    // while the disk write runs in the background.
    editor.apply();
  }

  public static int getInt(String key, int defValue) {
    if (preferences == null) {
      preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }
    return preferences.getInt(key, defValue);
  }

  public static void putInt(String key, int value) {
    if (preferences == null) {
      preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    if (editor == null) {
      editor = preferences.edit();
    }

    editor.putInt(key, value);
    editor.apply();
  }

  public static boolean getBoolean(String key) {
    // An absent key reads as false.
    return getBoolean(key, false);
  }

  public static boolean getBoolean(String key, boolean defValue) {
    if (preferences == null) {
      preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    return preferences.getBoolean(key, defValue);
  }

  public static void putBoolean(String key, boolean value) {
    if (preferences == null) {
      preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    if (editor == null) {
      editor = preferences.edit();
    }

    editor.putBoolean(key, value);
    editor.apply();
  }
}
