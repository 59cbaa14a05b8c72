/*
 * Describes a past sale tied to an agent profile, for Gson: the zpid, the representation, a
 * contact reference and the team member zuids added or removed. The two fields marked @Deprecated
 * keep their keys, so they are still read, written and printed.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class AgentPastSalesInfo {

  @SerializedName("pa_platform_ind")
  public Boolean paPlatformInd;

  /**
   * Integer, so Gson fails with a parse error on a JSON number above 2147483647.
   */
  @SerializedName("zpid")
  public Integer zpid;

  @SerializedName("representation_txt")
  public String representationTxt;

  @SerializedName("contact_type_cd")
  public Integer contactTypeCd;

  @SerializedName("contact_id")
  public Integer contactId;

  /**
   * Each entry is one id string; the list stays null when the key is absent.
   */
  @SerializedName("team_member_added_zuids_txt")
  public List<String> teamMemberAddedZuidsTxt = null;

  @SerializedName("team_member_removed_zuids_txt")
  public List<String> teamMemberRemovedZuidsTxt = null;

  // -------- deprecated attributes ---------
  @SerializedName("reviewee_profile_version_nb")
  @Deprecated
  public Integer revieweeProfileVersionNb;

  /**
   * Still bound to its JSON key, so removing this field would drop the key from output and ignore
   * it on input.
   */
  @SerializedName("subrating_id")
  @Deprecated
  public Integer subratingId;

  @Override
  public String toString() {
    // The deprecated fields are printed too, last, so logs still show them.
    return "AgentPastSalesInfo{"
        + "paPlatformInd='"
        + paPlatformInd
        + '\''
        + ", zpid='"
        + zpid
        + '\''
        + ", representationTxt='"
        + representationTxt
        + '\''
        + ", contactTypeCd='"
        + contactTypeCd
        + '\''
        + ", contactId='"
        + contactId
        + '\''
        + ", teamMemberAddedZuidsTxt="
        + teamMemberAddedZuidsTxt
        + ", teamMemberRemovedZuidsTxt="
        + teamMemberRemovedZuidsTxt
        + ", revieweeProfileVersionNb='"
        + revieweeProfileVersionNb
        + '\''
        + ", subratingId='"
        + subratingId
        + '\''
        + '}';
  }
}
