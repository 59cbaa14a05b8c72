/*
 * Holds the notification preferences for one enrollment: email and push switches with their
 * frequency codes, a subscription type, and per-topic flags for homes, searches, self tours and
 * app features. Gson fills each field from its key and leaves absent ones null. toString prints
 * all of them for logs.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class GeneralNotification {
    /**
     * Channel switches and frequency codes are independent keys, so a frequency may be present
     * while its channel flag is false or null.
     */
    @SerializedName("email_ind")
    public Boolean emailEnabled;

    @SerializedName("push_ind")
    public Boolean pushEnabled;

    @SerializedName("email_frequency_cd")
    public String emailFrequency;

    @SerializedName("push_frequency_cd")
    public String pushFrequency;

    /**
     * This is a Long rather than an Integer, so ids above 2147483647 still parse.
     */
    @SerializedName("enrollment_id")
    public Long enrollmentId;

    @SerializedName("subscription_type_txt")
    public String subscriptionType;

    @SerializedName("nearby_homes_ind")
    public Boolean nearbyHomes;

    @SerializedName("saved_homes_ind")
    public Boolean savedHomes;

    @SerializedName("saved_searches_ind")
    public Boolean savedSearches;

    @SerializedName("recommended_homes_ind")
    public Boolean recommendedHomes;

    @SerializedName("self_tour_active_ind")
    public Boolean selfTourActive;

    /**
     * selfTourStatus is a Boolean despite the word status, so it holds true, false or null and
     * never status text.
     */
    @SerializedName("self_tour_status_ind")
    public Boolean selfTourStatus;

    @SerializedName("app_features_ind")
    public Boolean appFeatures;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("GeneralNotification{")
                .append("emailInd='").append(emailEnabled).append('\'')
                .append(", pushInd='").append(pushEnabled).append('\'')
                .append(", emailFrequencyCd='").append(emailFrequency).append('\'')
                .append(", pushFrequencyCd='").append(pushFrequency).append('\'')
                .append(", enrollmentId='").append(enrollmentId).append('\'')
                .append(", subscriptionTypeTxt='").append(subscriptionType).append('\'')
                .append(", nearbyHomesInd='").append(nearbyHomes).append('\'')
                .append(", savedHomesInd='").append(savedHomes).append('\'')
                .append(", savedSearchesInd='").append(savedSearches).append('\'')
                .append(", recommendedHomesInd='").append(recommendedHomes).append('\'')
                .append(", selfTourActiveInd='").append(selfTourActive).append('\'')
                .append(", selfTourStatusInd='").append(selfTourStatus).append('\'')
                .append(", appFeaturesInd='").append(appFeatures).append('\'')
                .append('}')
                .toString();
    }
}
