package app.model;

import java.util.List;
import java.util.Map;
import json.JsonName;

public final class Exposure {
  /**
   * Randomization key value.
   */
  @JsonName("randomization_key")
  public String randomizationKey;

  /**
   * Key type.
   */
  @JsonName("key_type_cd")
  public String keyTypeCd;

  /**
   * Decision token id.
   */
  @JsonName("decision_token_id")
  public String decisionTokenId;

  /**
   * Trial name.
   * @deprecated
   */
  @Deprecated
  @JsonName("trial_nm")
  public String trialNm;

  /**
   * Treatment name.
   */
  @JsonName("treatment_nm")
  public List<String> treatmentNm = null;

  /**
   * Experience id.
   * @deprecated
   */
  @Deprecated
  @JsonName("experience_id")
  public String experienceId;

  /**
   * Assignment service code.
   */
  @JsonName("assignment_service_cd")
  public String assignmentServiceCd;

  /**
   * Additional information as needed.
   */
  @JsonName("extended_info_txt")
  public Map<String, String> extendedInfoTxt = null;

  @Override
  public String toString() {
    // The list and map print unquoted through their own toString, and a null one prints as null.
    return "Exposure{" + "randomizationKey='"
        + randomizationKey + '\''
        + ", keyTypeCd='" + keyTypeCd + '\''
        + ", decisionTokenId='" + decisionTokenId
        + '\'' + ", trialNm='"
        + trialNm + '\'' + ", treatmentNm="
        + treatmentNm + ", experienceId='"
        + experienceId + '\'' + ", assignmentServiceCd='"
        + assignmentServiceCd + '\'' + ", extendedInfoTxt="
        + extendedInfoTxt + '}';
  }
}
