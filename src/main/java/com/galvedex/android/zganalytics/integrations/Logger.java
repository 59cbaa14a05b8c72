/*
 * Level-gated logger: each method compares its message level against the level fixed at creation
 * before formatting the message with String.format.
 */
package com.galvedex.android.zganalytics.integrations;

import com.galvedex.android.zganalytics.Analytics;

public class Logger {

  private final String tag;
  public final Analytics.LogLevel level;

  public Logger(String tag, Analytics.LogLevel level) {
    this.tag = tag;
    this.level = level;
  }

  private boolean isLoggable(Analytics.LogLevel type) {
    // Compares enum positions: a call passes when the configured level's ordinal is at least the
    // message level's; for example, a configured ordinal of 3 allows message levels with ordinals
    // 0 through 3.
    return level.ordinal() >= type.ordinal();
  }

  public static Logger create(Analytics.LogLevel level) {
    return new Logger("ZGAnalytics", level);
  }

  public void debug(String message, Object... args) {
    if (isLoggable(Analytics.LogLevel.DEBUG)) {
      String.format(message, args);
    }
  }

  public void logThrowable(Throwable e, String message, Object... args) {
    // Throwables are gated at INFO, the same threshold as info.
    if (isLoggable(Analytics.LogLevel.INFO)) {
      String.format(message, args);
    }
  }

  public void info(String message, Object... args) {
    if (isLoggable(Analytics.LogLevel.INFO)) {
      String.format(message, args);
    }
  }

  public void verbose(String message, Object... args) {
    if (isLoggable(Analytics.LogLevel.VERBOSE)) {
      String.format(message, args);
    }
  }

  public void checkVerbose(String message) {
    isLoggable(Analytics.LogLevel.VERBOSE);
  }
}
