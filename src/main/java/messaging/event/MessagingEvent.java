/*
 * Wraps one client event so it can be built through a builder and turned into protobuf bytes. The
 * wrapped event becomes field 1, per the annotation on its getter.
 */
package messaging.event;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class MessagingEvent {

  private final MessagingClientEvent event;

  MessagingEvent(MessagingClientEvent event) {
    this.event = event;
  }

  public static MessagingEvent.Builder builder() {
    return new MessagingEvent.Builder();
  }

  /**
   * a builder for constructing new instances of {@link messaging.event.MessagingEvent}.
   */
  public static final class Builder {
    /**
     * Stays null unless setEvent is called, so build() alone, as EMPTY uses it, wraps null.
     */
    private MessagingClientEvent event = null;

    Builder() {}

    public MessagingEvent.Builder setEvent(MessagingClientEvent event) {
      this.event = event;
      return this;
    }

    public MessagingEvent build() {
      return new MessagingEvent(event);
    }
  }

  /**
   * the wrapped client event.
   */
  @Protobuf(tag = 1)
  public MessagingClientEvent getEvent() {
    return event;
  }

  public byte[] toByteArray() {
    // The encoding follows the @Protobuf tags on this class's getters.
    return ProtoEncoderDoNotUse.encode(this);
  }

  private static final MessagingEvent EMPTY = builder().build();
}
