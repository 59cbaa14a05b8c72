/*
 * Records a discovery step by lead, journey stage, application type, variant, experience and modal
 * action, all as Gson-mapped Strings under snake_case JSON keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class ZhlDiscovery {

    @SerializedName("journey_stage_cd")
    public String journeyStage;

    @SerializedName("application_type_cd")
    public String applicationType;

    @SerializedName("lead_id")
    public String leadId;

    @SerializedName("variant_nm")
    public String variant;

    @SerializedName("experience_nm")
    public String experience;

    @SerializedName("modal_action_cd")
    public String modalAction;

    @Override
    public String toString()  {
        // Prints leadId first rather than following declaration order, and each value is quoted,
        // so an unset field shows as modalActionCd='null'.
        return "ZhlDiscovery{" +
                "leadId='" + leadId + '\'' +
                ", journeyStageCd='" + journeyStage + '\'' +
                ", applicationTypeCd='" + applicationType + '\'' +
                ", variantNm='" + variant + '\'' +
                ", experienceNm='" + experience + '\'' +
                ", modalActionCd='" + modalAction + '\'' +
                '}';
    }
}
