/*
 * Carries one professional profile's view context, type code, profile id, languages, specialties
 * and top-agent flag, all bound by Gson.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class ProfessionalProfileInfo {
    @SerializedName("is_owner_view_ind")
    public Boolean ownerView;

    /**
     * pro_type_cd arrives as a numeric code; nothing here defines what its values mean.
     */
    @SerializedName("pro_type_cd")
    public Integer proType;

    @SerializedName("profile_zuid")
    public String profileZuid;

    /**
     * Both about-us lists default to null, and toString prints them bare, as in [English,
     * Spanish], without the quotes used for scalar values.
     */
    @SerializedName("about_us_languages")
    public List<String> aboutUsLanguages = null;

    @SerializedName("about_us_specialties")
    public List<String> aboutUsSpecialties = null;

    @SerializedName("top_agent_flag_ind")
    public Boolean topAgentFlag;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("ProfessionalProfileInfo{")
                .append("isOwnerViewInd='").append(ownerView).append('\'')
                .append(", proTypeCd='").append(proType).append('\'')
                .append(", profileZuid='").append(profileZuid).append('\'')
                .append(", aboutUsLanguages=").append(aboutUsLanguages)
                .append(", aboutUsSpecialties=").append(aboutUsSpecialties)
                .append(", topAgentFlagInd='").append(topAgentFlag).append('\'')
                .append('}')
                .toString();
    }
}
