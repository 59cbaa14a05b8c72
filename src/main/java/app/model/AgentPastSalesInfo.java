package app.model;

import java.util.List;

public final class AgentPastSalesInfo {

  /**
   * Boxed indicator: true, false, or null when unset.
   */
  @l9.c_2("pa_platform_ind")
  public Boolean paPlatformInd;

  /**
   * zpid is a single Integer here, not a String as in other classes.
   */
  @l9.c_2("zpid")
  public Integer zpid;

  @l9.c_2("representation_txt")
  public String representationTxt;

  @l9.c_2("contact_type_cd")
  public Integer contactTypeCd;

  @l9.c_2("contact_id")
  public Integer contactId;

  /**
   * Added and removed lists are separate; nothing stops one id from appearing in both.
   */
  @l9.c_2("team_member_added_zuids_txt")
  public List<String> teamMemberAddedZuidsTxt = null;

  @l9.c_2("team_member_removed_zuids_txt")
  public List<String> teamMemberRemovedZuidsTxt = null;

  // -------- deprecated attributes ---------
  @l9.c_2("reviewee_profile_version_nb")
  @Deprecated
  public Integer revieweeProfileVersionNb;

  /**
   * Both deprecated fields are still printed by toString.
   */
  @l9.c_2("subrating_id")
  @Deprecated
  public Integer subratingId;

  @Override
  public String toString() {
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
