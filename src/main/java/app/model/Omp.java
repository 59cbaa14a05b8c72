/*
 * Records one decision about whether to display content at a placement, for Gson. It holds the
 * event type, the holdout and throttle flags, placement, phase and bucket names, the decision
 * context, and the selected treatment with its status, timing and naming fields. Four lists give
 * the portfolio, test, target-selection and baseline-evaluation names of qualified treatments.
 * Fields marked @Deprecated still carry their keys and are still serialized.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class Omp {

  @SerializedName("event_type_nm")
  public String eventTypeNm;

  /**
   * Free text; nothing here requires it when shouldDisplayInd is false or clears it when that flag
   * is true.
   */
  @SerializedName("skip_display_reason_txt")
  public String skipDisplayReasonTxt;

  // -------- deprecated attributes ---------
  @SerializedName("global_handout_ind")
  @Deprecated
  public Boolean globalHandoutInd;

  /**
   * Global and placement holdout flags are separate keys and may both be set; no precedence
   * between them is coded here.
   */
  @SerializedName("global_holdout_ind")
  public Boolean globalHoldoutInd;

  @SerializedName("placement_holdout_ind")
  public Boolean placementHoldoutInd;

  @SerializedName("placement_nm")
  public String placementNm;

  @SerializedName("test_phase_nm")
  public String testPhaseNm;

  /**
   * Placement, phase and bucket names are plain strings, with no check against known values.
   */
  @SerializedName("bucket_nm")
  public String bucketNm;

  @SerializedName("placement_id")
  public Integer placementId;

  @SerializedName("throttle_pass_ind")
  public Boolean throttlePassInd;

  /**
   * Kept as text, so Gson does no date parsing and passes the string through in whatever format
   * the writer used.
   */
  @SerializedName("last_modified_dtm")
  public String lastModifiedDtm;

  @SerializedName("event_id")
  public String eventId;

  @SerializedName("decision_context_guid")
  public String decisionContextGuid;

  @SerializedName("encoded_zuid")
  @Deprecated
  public String encodedZuid;

  @SerializedName("decision_context_encoded_zuid")
  public String decisionContextEncodedZuid;

  /**
   * The selected-treatment fields form a group that no code links, so a partly filled group is
   * accepted.
   */
  @SerializedName("selected_treatment_id")
  public Integer selectedTreatmentId;

  @SerializedName("selected_treatment_nm")
  public String selectedTreatmentNm;

  @SerializedName("selected_treatment_status_cd")
  public String selectedTreatmentStatusCd;

  /**
   * Text like lastModifiedDtm, so there is no date parsing or time-zone handling.
   */
  @SerializedName("selected_treatment_last_modified_dtm")
  public String selectedTreatmentLastModifiedDtm;

  @SerializedName("selected_treatment_lob_nm")
  public String selectedTreatmentLobNm;

  @SerializedName("selected_treatment_experiment_family_nm")
  public String selectedTreatmentExperimentFamilyNm;

  @SerializedName("selected_treatment_experiment_iteration_txt")
  public String selectedTreatmentExperimentIterationTxt;

  @SerializedName("selected_treatment_variation_nm")
  public String selectedTreatmentVariationNm;

  /**
   * The four qualified-treatment lists are independent; nothing checks their lengths or lines up
   * an index in one with another.
   */
  @SerializedName("qualified_treatment_portfolio_nm")
  public List<String> qualifiedTreatmentPortfolioNm = null;

  @SerializedName("qualified_treatment_portfolio_test_nm")
  public List<String> qualifiedTreatmentPortfolioTestNm = null;

  @SerializedName("qualified_treatment_target_selection_nm")
  public List<String> qualifiedTreatmentTargetSelectionNm = null;

  @SerializedName("qualified_treatment_baseline_evaluation_nm")
  public List<String> qualifiedTreatmentBaselineEvaluationNm = null;

  /**
   * Declared last, but toString prints it third, right after skipDisplayReasonTxt.
   */
  @SerializedName("should_display_ind")
  public Boolean shouldDisplayInd;

  @Override
  public String toString() {
    // Output order differs from declaration order for shouldDisplayInd, and the deprecated fields
    // are printed among the others rather than apart.
    return "Omp{"
        + "eventTypeNm='"
        + eventTypeNm
        + '\''
        + ", skipDisplayReasonTxt='"
        + skipDisplayReasonTxt
        + '\''
        + ", shouldDisplayInd='"
        + shouldDisplayInd
        + '\''
        + ", globalHandoutInd='"
        + globalHandoutInd
        + '\''
        + ", globalHoldoutInd='"
        + globalHoldoutInd
        + '\''
        + ", placementHoldoutInd='"
        + placementHoldoutInd
        + '\''
        + ", placementNm='"
        + placementNm
        + '\''
        + ", testPhaseNm='"
        + testPhaseNm
        + '\''
        + ", bucketNm='"
        + bucketNm
        + '\''
        + ", placementId='"
        + placementId
        + '\''
        + ", throttlePassInd='"
        + throttlePassInd
        + '\''
        + ", lastModifiedDtm='"
        + lastModifiedDtm
        + '\''
        + ", eventId='"
        + eventId
        + '\''
        + ", decisionContextGuid='"
        + decisionContextGuid
        + '\''
        + ", encodedZuid='"
        + encodedZuid
        + '\''
        + ", decisionContextEncodedZuid='"
        + decisionContextEncodedZuid
        + '\''
        + ", selectedTreatmentId='"
        + selectedTreatmentId
        + '\''
        + ", selectedTreatmentNm='"
        + selectedTreatmentNm
        + '\''
        + ", selectedTreatmentStatusCd='"
        + selectedTreatmentStatusCd
        + '\''
        + ", selectedTreatmentLastModifiedDtm='"
        + selectedTreatmentLastModifiedDtm
        + '\''
        + ", selectedTreatmentLobNm='"
        + selectedTreatmentLobNm
        + '\''
        + ", selectedTreatmentExperimentFamilyNm='"
        + selectedTreatmentExperimentFamilyNm
        + '\''
        + ", selectedTreatmentExperimentIterationTxt='"
        + selectedTreatmentExperimentIterationTxt
        + '\''
        + ", selectedTreatmentVariationNm='"
        + selectedTreatmentVariationNm
        + '\''
        + ", qualifiedTreatmentPortfolioNm="
        + qualifiedTreatmentPortfolioNm
        + ", qualifiedTreatmentPortfolioTestNm="
        + qualifiedTreatmentPortfolioTestNm
        + ", qualifiedTreatmentTargetSelectionNm="
        + qualifiedTreatmentTargetSelectionNm
        + ", qualifiedTreatmentBaselineEvaluationNm="
        + qualifiedTreatmentBaselineEvaluationNm
        + '}';
  }
}
