/*
 * Tells whether the calling thread is the main (UI) thread.
 */
package com.pridador.xian.benlaiapp.util;

import android.os.Looper;

/**
 * 线程工具类
 */
public class ThreadUtil {

  /**
   * 当前是否为主线程
   */
  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }
}
