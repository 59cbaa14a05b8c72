/*
 * An IntegerTag with no added behavior, so IPv4 values are written as Integers.
 */
package tracing.tags;

public class Ipv4Tag extends IntegerTag {

  public Ipv4Tag(String key) {
    super(key);
  }
}
