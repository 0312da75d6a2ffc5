package com.parse;

import android.util.Log;

/**
 * PLog is a simple logging system for Parse.
 * <p/>
 * Use this class with the same way as Android Log class.
 * There is a minimum log level; all log messages under this level are discarded.
 */
public class PLog {
  /**
   * No Android log level reaches Integer.MAX_VALUE, so with this threshold every message is
   * discarded.
   */
  private static int logLevel = Integer.MAX_VALUE;

  public static void v(String tag, String msg) {
    v(tag, msg, null);
  }

  public static void v(String tag, String msg, Throwable tr) {
    log(Log.VERBOSE, tag, msg, tr);
  }

  public static void d(String tag, String msg) {
    d(tag, msg, null);
  }

  public static void d(String tag, String msg, Throwable tr) {
    log(Log.DEBUG, tag, msg, tr);
  }

  public static void i(String tag, String msg) {
    i(tag, msg, null);
  }

  public static void i(String tag, String msg, Throwable tr) {
    log(Log.INFO, tag, msg, tr);
  }

  public static void w(String tag, String msg) {
    w(tag, msg, null);
  }

  public static void w(String tag, String msg, Throwable tr) {
    log(Log.WARN, tag, msg, tr);
  }

  public static void e(String tag, String msg, Throwable tr) {
    log(Log.ERROR, tag, msg, tr);
  }

  private static void log(int level, String tag, String msg, Throwable tr) {
    // A message passes when its level is at or above the threshold, so a level equal to the
    // threshold is kept.
    if (level >= logLevel) {
      if (tr == null) {
        Log.println(logLevel, tag, msg);
      } else {
        // The stack trace follows the message after a newline, so both are written as one log
        // entry.
        Log.println(logLevel, tag, msg + "\n" + Log.getStackTraceString(tr));
      }
    }
  }

  public static int getLogLevel() {
    return logLevel;
  }
}
