/*
 * Writes messages under one tag through android.util.Log, adding an optional bracketed prefix and
 * US-locale formatting. The level threshold is fixed when the logger is constructed.
 */
package log;

import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.Locale;

public class TaggedLogger {
  private final String prefix;
  private final String tag;
  private final GmsLogger logger;
  private final int level;

  public TaggedLogger(String tag, String... prefix) {
    this.prefix = prefix.length == 0 ? "" : joinWithCommas(prefix);

    this.tag = tag;
    logger = new GmsLogger(tag);

    int lvl = 2;
    // Scans from 2 (Log.VERBOSE) up to 7 (Log.ASSERT) for the first level that Log.isLoggable
    // accepts. If none is accepted, lvl ends at 8, and isLoggable then returns false for every
    // level.
    while (lvl <= 7 && !Log.isLoggable(tag, lvl)) {
      lvl++;
    }
    this.level = lvl;
  }

  private static String joinWithCommas(String[] strings) {
    StringBuilder sb = new StringBuilder();
    sb.append('[');
    for (String str : strings) {
      // ("a","b") gives "[a,b] ". An empty first string adds no comma, so ("","b") gives "[b] ".
      if (sb.length() > 1) {
        sb.append(",");
      }
      sb.append(str);
    }
    sb.append("] ");

    return sb.toString();
  }

  public void debug(String message, Object... params) {
    if (isLoggable(Log.DEBUG)) {
      Log.d(tag, formatMessage(message, params));
    }
  }

  public void log(String message, Object... params) {
    // Unlike debug, this writes at info level without checking the cached level.
    Log.i(tag, formatMessage(message, params));
  }

  protected String formatMessage(String msg, Object... params) {
    // A message containing % but no parameters passes through unformatted.
    if (params != null && params.length > 0) {
      msg = String.format(Locale.US, msg, params);
    }
    return this.prefix.concat(msg);
  }

  public boolean isLoggable(int logLevel) {
    return this.level <= logLevel;
  }
}
