package app.model;

import app.json.JsonKey;

/**
 * All six fields are Strings that default to null. The toString labels carry the key suffixes (Cd,
 * Nm) that the field names drop.
 */
@SuppressWarnings("unused")
public final class ZhlDiscovery {

    @JsonKey("journey_stage_cd")
    public String journeyStage;

    @JsonKey("application_type_cd")
    public String applicationType;

    @JsonKey("lead_id")
    public String leadId;

    @JsonKey("variant_nm")
    public String variant;

    @JsonKey("experience_nm")
    public String experience;

    @JsonKey("modal_action_cd")
    public String modalAction;

    @Override
    public String toString()  {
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
