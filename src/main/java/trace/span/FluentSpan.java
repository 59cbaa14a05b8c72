package trace.span;

import com.datadog.trace.api.interceptor.MutableSpan;

/**
 * Fluent counterparts for the mutation methods of {@link MutableSpan}: each mutation method
 * delegates to a fluent method that returns this type.
 */
public interface FluentSpan extends MutableSpan {

  /**
   * Every MutableSpan setter forwards to a fluent method, so implementors supply only the fluent
   * methods. The FluentSpan returned is a MutableSpan, so chaining continues.
   */
  default MutableSpan getLocalRootSpan() {
    return fluentLocalRootSpan();
  }

  default MutableSpan setError(boolean error) {
    return fluentError(error);
  }

  default MutableSpan setMetric(CharSequence key, double value) {
    return fluentDoubleMetric(key, value);
  }

  default MutableSpan setResourceName(CharSequence resourceName) {
    return fluentResourceName(resourceName);
  }

  default MutableSpan setSpanType(CharSequence spanType) {
    return fluentSpanType(spanType);
  }

  /**
   * A bare null value is ambiguous between this overload and the String one and will not compile
   * without a cast.
   */
  default MutableSpan setTag(String key, Number number) {
    return fluentNumberTag(key, number);
  }

  /**
   * An int argument binds here, not to the long or double overload, so int and long metrics reach
   * different fluent methods.
   */
  default MutableSpan setMetric(CharSequence key, int value) {
    return fluentIntMetric(key, value);
  }

  default MutableSpan setTag(String key, String value) {
    return fluentStringTag(key, value);
  }

  default MutableSpan setMetric(CharSequence key, long value) {
    return fluentLongMetric(key, value);
  }

  default MutableSpan setTag(String key, boolean value) {
    return fluentBooleanTag(key, value);
  }

  /** Sets an error flag. */
  FluentSpan fluentError(boolean error);

  /** Sets a tag with a string value. */
  FluentSpan fluentStringTag(String key, String value);

  /** Sets a tag with a numeric value. */
  FluentSpan fluentNumberTag(String key, Number number);

  /** Sets a tag with a boolean value. */
  FluentSpan fluentBooleanTag(String key, boolean value);

  /** Sets the resource name of the span. */
  FluentSpan fluentResourceName(CharSequence resourceName);

  /** Sets the span type. */
  FluentSpan fluentSpanType(CharSequence spanType);

  /** Sets a metric with a {@code double} value. */
  FluentSpan fluentDoubleMetric(CharSequence key, double value);

  /** Sets a metric with an {@code int} value. */
  FluentSpan fluentIntMetric(CharSequence key, int value);

  /** Sets a metric with a {@code long} value. */
  FluentSpan fluentLongMetric(CharSequence key, long value);

  /** Returns the local root span. */
  FluentSpan fluentLocalRootSpan();

  interface Marker {}
}
