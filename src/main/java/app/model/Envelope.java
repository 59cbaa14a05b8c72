/*
 * Holds the identifiers and client-side start and end times of an event, mapped to snake_case JSON
 * keys by Gson's @SerializedName. Only eventUuid is private and reached through its getter and
 * setter. The other fields are public and assigned directly. Times are kept as plain strings, so
 * their format is whatever the caller supplies.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class Envelope {

  /**
   * Event template id.
   */
  @SerializedName("event_template_id")
  public String eventTemplateId;

  /**
   * Event template Version Id.
   */
  @SerializedName("event_template_version_id")
  public String eventTemplateVersionId;

  /**
   * Event Type id.
   */
  @SerializedName("event_type_id")
  public String eventTypeId;

  /**
   * Event Type version id.
   */
  @SerializedName("event_type_version_id")
  public String eventTypeVersionId;

  /**
   * Event uuid.
   */
  @SerializedName("event_uuid")
  private String eventUuid;

  /**
   * Event Client Start Date/Time.
   */
  @SerializedName("event_client_start_dtm")
  public String eventClientStartDtm;

  /**
   * Event Client End Date/Time.
   */
  @SerializedName("event_client_end_dtm")
  public String eventClientEndDtm;

  /**
   * Returns null until setEventUuid runs or Gson fills the field from JSON.
   */
  public String getEventUuid() {
    return eventUuid;
  }

  /**
   * Stores the value as given. No format check is made, so null or any string is accepted.
   */
  public void setEventUuid(String eventUuid) {
    this.eventUuid = eventUuid;
  }

  @Override
  public String toString() {
    return "Envelope{" + "eventTemplateId='" + eventTemplateId
        + '\'' + ", eventTemplateVersionId='"
        + eventTemplateVersionId + '\'' + ", eventTypeId='"
        + eventTypeId + '\'' + ", eventTypeVersionId='"
        + eventTypeVersionId + '\'' + ", eventUuid='"
        + eventUuid + '\'' + ", eventClientStartDtm='"
        + eventClientStartDtm + '\'' + ", eventClientEndDtm='"
        + eventClientEndDtm + '\'' + '}';
  }
}
