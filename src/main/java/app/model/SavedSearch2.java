package app.model;

import app.json.JsonKey;

import java.util.List;

@SuppressWarnings("unused")
public final class SavedSearch2 {

    @JsonKey("saved_search_enrollment_id")
    public List<String> savedSearchEnrollmentId = null;

    @JsonKey("subscription_ids")
    public List<String> subscriptionIds = null;

    /**
     * This deprecated single id is kept beside subscriptionIds, and toString prints both.
     */
    @Deprecated
    @JsonKey("subscription_id")
    public String subscriptionId;

    @JsonKey("view_type_cd")
    public String viewTypeCd;

    @JsonKey("saved_search_email_notification")
    public List<Boolean> savedSearchEmailNotification = null;

    @Override
    public String toString() {
        // The output starts with "SavedSearch{", not the class name, so log searches must use that
        // label.
        return "SavedSearch{" +
                "savedSearchEnrollmentId=" + savedSearchEnrollmentId +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", subscriptionIds=" + subscriptionIds +
                ", viewTypeCd='" + viewTypeCd + '\'' +
                ", savedSearchEmailNotification=" + savedSearchEmailNotification +
                '}';
    }
}
