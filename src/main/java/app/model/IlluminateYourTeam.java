package app.model;

import app.json.JsonKey;

@SuppressWarnings("unused")
public final class IlluminateYourTeam {
    @JsonKey("agent_id")
    public String agentId;

    @JsonKey("loan_officer_id")
    public String loanOfficerId;

    /**
     * This is a boxed Boolean, so null means unset and differs from false. toString quotes it,
     * giving 'null'.
     */
    @JsonKey("has_picture_ind")
    public Boolean hasPicture;

    @Override
    public String toString()  {
        return "IlluminateYourTeam{" +
                "agentId='" + agentId + '\'' +
                ", loanOfficerId='" + loanOfficerId + '\'' +
                ", hasPictureInd='" + hasPicture + '\'' +
                '}';
    }
}
