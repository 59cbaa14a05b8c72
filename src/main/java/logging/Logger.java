/*
 * Every logging call ends in println, which drops levels below warning while disabled, substitutes
 * defaults for a null tag or message and appends any throwable's stack trace. The public methods
 * are aliases differing only in level, in whether the caller passes a tag, and in whether the tag
 * comes from walking the call stack to the first frame outside this class.
 */
package logging;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's static log facade over android.util.Log. Warnings and errors always go out; the
 * verbose, debug and info levels only once {@link #enabled} is set (the settings screen turns it
 * on after six taps on the version row). Calls without a tag use the calling class's name.
 */
public final class Logger {

	/**
	 * Used whenever a tag is null or no frame outside this class is found.
	 */
	public static final String DEFAULT_TAG = "GaldaVo";

	/**
	 * Global and shared by every caller; println reads it on each call rather than caching it.
	 */
	public static boolean enabled = false;

	private Logger() {
	}

	private static void println(int priority, String tag, String message, Throwable throwable) {
		// Android ranks VERBOSE 2, DEBUG 3 and INFO 4 below WARN 5 and ERROR 6.
		if (!enabled && priority < Log.WARN) {
			return;
		}
		String text = message == null ? "" : message;
		if (throwable != null) {
			// With no message the stack trace stands alone; otherwise it follows the message after
			// a line break.
			text = text.isEmpty() ? Log.getStackTraceString(throwable)
					: text + '\n' + Log.getStackTraceString(throwable);
		}
		Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
	}

	// Tags

	private static StackTraceElement caller() {
		// The first frames belong to caller(), tag() and the public alias, all in Logger, so the
		// loop skips them and returns the class that called in.
		for (StackTraceElement element : new Throwable().getStackTrace()) {
			if (!element.getClassName().equals(Logger.class.getName())) {
				return element;
			}
		}
		return null;
	}

	private static String simpleName(String className) {
		// lastIndexOf gives -1 for a class in no package, so the whole name is kept.
		String name = className.substring(className.lastIndexOf('.') + 1);
		int inner = name.indexOf('$');
		// Cuts at the first '$', so inner classes and lambdas log under their outer class:
		// "MainActivity$onCreate$1" gives "MainActivity"; a name starting with '$' is kept whole.
		return inner > 0 ? name.substring(0, inner) : name;
	}

	/** The simple name of the class that calls the logger. */
	public static String tag() {
		StackTraceElement element = caller();
		return element == null ? DEFAULT_TAG : simpleName(element.getClassName());
	}

	public static String getTag() {
		return tag();
	}

	public static String current() {
		return tag();
	}

	public static String getCallerTag() {
		return tag();
	}

	/** The calling class and method, as "Class.method". */
	public static String getLogTagWithMethod() {
		StackTraceElement element = caller();
		// A call from MainActivity.onCreate yields "MainActivity.onCreate".
		return element == null ? DEFAULT_TAG
				: simpleName(element.getClassName()) + "." + element.getMethodName();
	}

	public static String defaultTag() {
		return DEFAULT_TAG;
	}

	// Verbose

	public static void verbose(String tag, String message) {
		println(Log.VERBOSE, tag, message, null);
	}

	public static void v(String tag, String message) {
		verbose(tag, message);
	}

	public static void trace(String tag, String message) {
		verbose(tag, message);
	}

	public static void entry(String tag, String message) {
		verbose(tag, message);
	}

	public static void logLifecycle(String tag, String message) {
		verbose(tag, message);
	}

	// Debug

	public static void debug(String tag, String message) {
		println(Log.DEBUG, tag, message, null);
	}

	public static void debug(String tag, String message, Throwable throwable) {
		println(Log.DEBUG, tag, message, throwable);
	}

	public static void debug(String message) {
		debug(tag(), message);
	}

	public static void d(String tag, String message) {
		debug(tag, message);
	}

	public static void d(Throwable throwable) {
		// A null message means only the stack trace is written.
		debug(tag(), null, throwable);
	}

	public static void logDebug(String tag, String message) {
		debug(tag, message);
	}

	public static void log(String tag, String message) {
		debug(tag, message);
	}

	public static void log(String message) {
		debug(tag(), message);
	}

	public static void logMessage(String tag, String message) {
		debug(tag, message);
	}

	/** Logs the message after String.format, e.g. "%n" becomes a line break. */
	public static void logFormatted(String message) {
		String text;
		try {
			// With no arguments, only specifiers that need none, such as "%n" or "%%", format.
			text = String.format(message);
		} catch (IllegalFormatException e) {
			// A specifier needing an argument, like "%d", or a stray "100%" throws
			// IllegalFormatException, so the raw text is logged.
			text = message;
		}
		debug(tag(), text);
	}

	// Info

	public static void info(String tag, String message) {
		println(Log.INFO, tag, message, null);
	}

	public static void info(String message) {
		info(tag(), message);
	}

	public static void i(String tag, String message) {
		info(tag, message);
	}

	public static void logInfo(String tag, String message) {
		info(tag, message);
	}

	public static void note(String tag, String message) {
		info(tag, message);
	}

	// Warn

	public static void warn(String tag, String message) {
		println(Log.WARN, tag, message, null);
	}

	public static void w(String tag, String message) {
		warn(tag, message);
	}

	public static void warning(String tag, String message) {
		warn(tag, message);
	}

	public static void warning(String message) {
		warn(tag(), message);
	}

	// Error

	public static void error(String tag, String message) {
		println(Log.ERROR, tag, message, null);
	}

	public static void error(String tag, String message, Throwable throwable) {
		println(Log.ERROR, tag, message, throwable);
	}

	public static void error(String message) {
		error(tag(), message);
	}

	public static void error(Throwable throwable) {
		error(tag(), null, throwable);
	}

	public static void error(Throwable throwable, String message) {
		error(tag(), message, throwable);
	}

	public static void e(String tag, String message) {
		error(tag, message);
	}

	public static void e(String tag, String message, Throwable throwable) {
		error(tag, message, throwable);
	}

	public static void e(Throwable throwable, String message) {
		error(tag(), message, throwable);
	}

	public static void logError(String tag, String message) {
		error(tag, message);
	}

	public static void exception(String tag, String message, Throwable throwable) {
		error(tag, message, throwable);
	}

	public static void errorWithThrowable(String tag, String message, Throwable throwable) {
		error(tag, message, throwable);
	}
}
