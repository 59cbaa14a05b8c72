/*
 * Deprecated payload recording a named user timing value with properties, built on BasePayload as
 * Type.userTime. The constructor stores name and value only when present. The nested Builder,
 * reached from an existing payload through toBuilder2, copies those fields back. In realBuild it
 * requires both before constructing a new payload.
 */
package com.galvedex.android.zganalytics.integrations;

import com.galvedex.android.zganalytics.Properties2;
import com.galvedex.android.zganalytics.internal.ObjectState;
import com.galvedex.android.zganalytics.internal.Utils;
import app.model.Clickstream;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

@Deprecated
public class UserTimePayload extends BasePayload {

  UserTimePayload(String messageId, Date timestamp, Map<String, Object> context,
      Map<String, Object> integrations, String anonymousId, String userId,
      String name, Long value, Map<String, Object> properties, Clickstream clickstream, ObjectState state) {
    super(Type.userTime, messageId, timestamp, context, integrations, anonymousId, userId, clickstream, state);
    if (!Utils.isNullOrEmpty(name)) {
      put("name", name);
    }
    if (value != null) {
      put("value", value);
    }
    put("properties", properties);
  }

  public Properties2 getProperties() {
    return getValueMap("properties", Properties2.class);
  }

  public Long getValue() {
    // An absent value reads as -1, through the getLong default, rather than null.
    return getLong("value", -1L);
  }

  @Override public String getSubtype() {
    // No subtype is defined for user-time payloads.
    return null;
  }

  public BasePayload.Builder toBuilder() {
    // Returns the same builder as toBuilder2, typed as the base builder.
    return toBuilder2();
  }

  public Builder toBuilder2() {
    return new UserTimePayload.Builder(this);
  }

  @Override public String toString() {
    return "UserTimePayload{"
        + "name=\""
        + getName()
        + ",value=\""
        + getValue()
        + "\""
        + "}";
  }

  public String getName() {
    return getString("name");
  }

  public static class Builder extends BasePayload.Builder<UserTimePayload, UserTimePayload.Builder> {

    private String name;
    private Long value;
    private Map<String, Object> properties;

    Builder(UserTimePayload payload) {
      // Seeds its fields from the payload, so a payload lacking a value carries -1 into value and
      // passes the not-null check in realBuild.
      super(payload);
      this.name = payload.getName();
      this.value = payload.getValue();
      this.properties = payload.getProperties();
    }

    @Override
    protected UserTimePayload realBuild(String messageId, Date timestamp,
        Map<String, Object> context, Map<String, Object> integrations,
        String anonymousId, String userId, Clickstream clickstream, ObjectState state) {
      // Both name and value must be set here, even though the constructor treats them as optional.
      Utils.assertNotNullOrEmpty(name, "name");
      Utils.assertNotNull(value, "value");
      Map<String, Object> realProperties =
          Utils.isNullOrEmpty(properties) ? Collections.<String, Object>emptyMap() : properties;
      return new UserTimePayload(messageId, timestamp, context, integrations, anonymousId, userId,
          name, value, realProperties, clickstream, state);
    }

    @Override Builder self() {
      return this;
    }
  }
}
