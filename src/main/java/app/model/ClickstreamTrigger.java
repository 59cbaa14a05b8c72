/*
 * Holds the trigger section of a clickstream event as seven nullable strings, which Gson maps to
 * snake_case keys and omits from the JSON while null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ClickstreamTrigger {

    @SerializedName("trigger_location_nm")
    public String triggerLocationNm;

    @SerializedName("trigger_type_nm")
    public String triggerTypeNm;

    @SerializedName("trigger_object_nm")
    public String triggerObjectNm;

    @SerializedName("trigger_source_nm")
    public String triggerSourceNm;

    @SerializedName("trigger_reference_url")
    public String triggerReferenceUrl;

    @SerializedName("input_selector_nm")
    public String inputSelectorNm;

    @SerializedName("referral_url")
    public String referralUrl;

    @Override
    public String toString() {
        // Wraps every value in single quotes, so an unset field prints as 'null' and cannot be
        // told apart from the text null.
        return "ClickstreamTrigger{"   +
                "triggerLocationNm='"  + triggerLocationNm +       '\'' +
                ", triggerTypeNm='"    + triggerTypeNm +           '\'' +
                ", triggerObjectNm='"  + triggerObjectNm +         '\'' +
                ", triggerSourceNm='"  + triggerSourceNm +         '\'' +
                ", triggerReferenceUrl='" + triggerReferenceUrl +  '\'' +
                ", inputSelectorNm='" + inputSelectorNm +  '\'' +
                ", referralUrl='" + referralUrl +  '\'' +
                '}';
    }
}
