/*
 * The one-argument methods forward to the two-argument ones with an empty tag, debug going to info
 * and info going to warn, and both end in empty bodies.
 */
package com.pridador.xian.benlaiapp.util;

/**
 * 日志类（日志输出已停用，各方法为空实现）
 */
public class LogUtil {

  public static void debug(String msg) {
    info("", msg);
  }

  public static void info(String msg) {
    warn("", msg);
  }

  public static void debug(String tag, String msg) {
  }

  public static void info(String tag, String msg) {
  }

  public static void warn(String tag, String msg) {
  }
}
