/*
 * Lists the saved-search enrollments, subscriptions, view type and email-notification flags of a
 * saved-search event as Gson-mapped fields with a logging toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public final class SavedSearch {

    @SerializedName("saved_search_enrollment_id")
    public List<String> savedSearchEnrollmentId = null;

    @SerializedName("subscription_ids")
    public List<String> subscriptionIds = null;

    @Deprecated
    @SerializedName("subscription_id")
    public String subscriptionId;

    @SerializedName("view_type_cd")
    public String viewTypeCd;

    @SerializedName("saved_search_email_notification")
    public List<Boolean> savedSearchEmailNotification = null;

    @Override
    public String toString() {
        // Lists print unquoted through List.toString, e.g. subscriptionIds=[a, b], and a null list
        // prints as null.
        return "SavedSearch{" +
                "savedSearchEnrollmentId=" + savedSearchEnrollmentId +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", subscriptionIds=" + subscriptionIds +
                ", viewTypeCd='" + viewTypeCd + '\'' +
                ", savedSearchEmailNotification=" + savedSearchEmailNotification +
                '}';
    }
}
