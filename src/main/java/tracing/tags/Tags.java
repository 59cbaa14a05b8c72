/*
 * Shared tag constants, one per key string, whose declared type decides which value type write
 * accepts. For example, Tags.HTTP_STATUS_CODE.write(span, 404) sets the key "http.status_code" to
 * an Integer. Each constant is created once at class load and reused by every caller.
 */
package tracing.tags;

public final class Tags {

  public static final StringTag HTTP_URL = new StringTag("http.url");
  public static final IntegerTag HTTP_STATUS_CODE = new IntegerTag("http.status_code");
  public static final StringTag HTTP_METHOD = new StringTag("http.method");

  /**
   * Typed as Ipv4Tag, which is an IntegerTag, so the IPv4 address is written as an Integer,
   * whereas PEER_IPV6 takes a String.
   */
  public static final Ipv4Tag PEER_IPV4 = new Ipv4Tag("peer.ipv4");
  public static final StringTag PEER_IPV6 = new StringTag("peer.ipv6");
  public static final StringTag PEER_SERVICE = new StringTag("peer.service");
  public static final StringTag PEER_HOSTNAME = new StringTag("peer.hostname");
  public static final IntegerTag PEER_PORT = new IntegerTag("peer.port");

  public static final IntegerTag SAMPLING_PRIORITY = new IntegerTag("sampling.priority");

  public static final StringTag SPAN_KIND = new StringTag("span.kind");
  public static final StringTag COMPONENT = new StringTag("component");

  /**
   * The only Boolean tag here; passing null to its write throws NullPointerException, because
   * BooleanTag unboxes the value.
   */
  public static final BooleanTag ERROR = new BooleanTag("error");

  public static final StringTag DB_TYPE = new StringTag("db.type");
  public static final StringTag DB_INSTANCE = new StringTag("db.instance");
  public static final StringTag DB_USER = new StringTag("db.user");
  public static final StringTag DB_STATEMENT = new StringTag("db.statement");

  public static final StringTag MESSAGE_BUS_DESTINATION = new StringTag("message_bus.destination");

}
