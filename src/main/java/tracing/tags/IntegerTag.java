/*
 * Writes an Integer under this tag's key; set casts an untyped value and throws ClassCastException
 * for non-Integer input.
 */
package tracing.tags;

import span.Taggable;

public class IntegerTag extends Tag<Integer> {
  public IntegerTag(String key) {
    super(key);
  }

  public void write(Taggable span, Integer value) {
    span.setTag(key, value);
  }

  public void set(Taggable span, Object value) {
    write(span, (Integer) value);
  }
}
