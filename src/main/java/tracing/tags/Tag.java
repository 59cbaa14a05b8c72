/*
 * Holds the immutable key under which each typed subclass writes its value.
 */
package tracing.tags;

public abstract class Tag<T> {
  protected final String key;

  public Tag(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }
}
