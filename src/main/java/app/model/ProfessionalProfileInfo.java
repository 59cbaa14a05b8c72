package app.model;

import java.util.List;

public final class ProfessionalProfileInfo {
    @json.JsonName("is_owner_view_ind")
    public Boolean ownerView;

    @json.JsonName("pro_type_cd")
    public Integer proType;

    @json.JsonName("profile_zuid")
    public String profileZuid;

    /**
     * Both lists start null, not empty, so callers must null-check before iterating. toString
     * prints them without quotes, as null or [a, b].
     */
    @json.JsonName("about_us_languages")
    public List<String> aboutUsLanguages = null;

    @json.JsonName("about_us_specialties")
    public List<String> aboutUsSpecialties = null;

    @json.JsonName("top_agent_flag_ind")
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
