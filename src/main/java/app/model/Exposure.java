/*
 * Records an experiment exposure as public fields bound by Gson's @SerializedName: a randomization
 * key and its type, a decision token, treatment names and free-form extra data. trialNm and
 * experienceId are marked deprecated, but Gson ignores that annotation and still serializes them.
 * treatmentNm and extendedInfoTxt start null rather than empty, so readers must check for null.
 */
package app.model;

import java.util.List;
import java.util.Map;
import com.google.gson.annotations.SerializedName;

public final class Exposure {
  /**
   * Randomization key value.
   */
  @SerializedName("randomization_key")
  public String randomizationKey;

  /**
   * Key type.
   */
  @SerializedName("key_type_cd")
  public String keyTypeCd;

  /**
   * Decision token id.
   */
  @SerializedName("decision_token_id")
  public String decisionTokenId;

  /**
   * Trial name.
   * @deprecated
   */
  @Deprecated
  @SerializedName("trial_nm")
  public String trialNm;

  /**
   * Treatment name.
   */
  @SerializedName("treatment_nm")
  public List<String> treatmentNm = null;

  /**
   * Experience id.
   * @deprecated
   */
  @Deprecated
  @SerializedName("experience_id")
  public String experienceId;

  /**
   * Assignment service code.
   */
  @SerializedName("assignment_service_cd")
  public String assignmentServiceCd;

  /**
   * Additional information as needed.
   */
  @SerializedName("extended_info_txt")
  public Map<String, String> extendedInfoTxt = null;

  @Override
  public String toString() {
    // Lists and maps print through their own toString without quotes, as in treatmentNm=[a, b],
    // while scalar fields are quoted.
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
