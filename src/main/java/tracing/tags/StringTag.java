/*
 * Writes a String under this tag's key; set casts an Object and throws ClassCastException when it
 * is not a String.
 */
package tracing.tags;

import span.Taggable;

public class StringTag extends Tag<String> {
  public StringTag(String key) {
    super(key);
  }

  public void write(Taggable span, String value) {
    span.setTag(key, value);
  }

  public void set(Taggable span, Object value) {
    write(span, (String) value);
  }
}
