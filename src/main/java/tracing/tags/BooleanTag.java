/*
 * Writes a Boolean under this tag's key after unboxing it, so a null value throws
 * NullPointerException.
 */
package tracing.tags;

import span.Taggable;

public class BooleanTag extends Tag<Boolean> {
  public BooleanTag(String key) {
    super(key);
  }

  public void write(Taggable span, Boolean value) {
    span.setTag(key, value.booleanValue());
  }

  public void set(Taggable span, Object value) {
    write(span, (Boolean) value);
  }
}
