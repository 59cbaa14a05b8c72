/*
 * Identifies the agent and loan officer shown in a team view and whether a picture was present,
 * using Gson-mapped fields. hasPicture is a Boolean wrapper, so an absent key stays null rather
 * than false.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class IlluminateYourTeam {
    @SerializedName("agent_id")
    public String agentId;

    @SerializedName("loan_officer_id")
    public String loanOfficerId;

    @SerializedName("has_picture_ind")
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
