package app.model;

import java.util.List;

/**
 * Deprecated fields stay declared and printed; dropping one changes toString output too.
 */
@SuppressWarnings("unused")
public final class Omp {

  @l9.c_2("event_type_nm")
  public String eventTypeNm;

  @l9.c_2("skip_display_reason_txt")
  public String skipDisplayReasonTxt;

  // -------- deprecated attributes ---------
  @l9.c_2("global_handout_ind")
  @Deprecated
  public Boolean globalHandoutInd;

  /**
   * The deprecated globalHandoutInd above is a separate field from this one; both are still
   * printed.
   */
  @l9.c_2("global_holdout_ind")
  public Boolean globalHoldoutInd;

  @l9.c_2("placement_holdout_ind")
  public Boolean placementHoldoutInd;

  @l9.c_2("placement_nm")
  public String placementNm;

  @l9.c_2("test_phase_nm")
  public String testPhaseNm;

  @l9.c_2("bucket_nm")
  public String bucketNm;

  /**
   * Placement id is an Integer while placementNm is a String; each may be set independently.
   */
  @l9.c_2("placement_id")
  public Integer placementId;

  /**
   * Indicators are boxed Booleans, so each can be true, false or unset.
   */
  @l9.c_2("throttle_pass_ind")
  public Boolean throttlePassInd;

  /**
   * Timestamps are kept as Strings; nothing here parses them or checks their format.
   */
  @l9.c_2("last_modified_dtm")
  public String lastModifiedDtm;

  @l9.c_2("event_id")
  public String eventId;

  @l9.c_2("decision_context_guid")
  public String decisionContextGuid;

  /**
   * Deprecated, yet still printed; decisionContextEncodedZuid below is a separate field with its
   * own key.
   */
  @l9.c_2("encoded_zuid")
  @Deprecated
  public String encodedZuid;

  @l9.c_2("decision_context_encoded_zuid")
  public String decisionContextEncodedZuid;

  /**
   * Treatment id is a boxed Integer, null until set.
   */
  @l9.c_2("selected_treatment_id")
  public Integer selectedTreatmentId;

  @l9.c_2("selected_treatment_nm")
  public String selectedTreatmentNm;

  @l9.c_2("selected_treatment_status_cd")
  public String selectedTreatmentStatusCd;

  @l9.c_2("selected_treatment_last_modified_dtm")
  public String selectedTreatmentLastModifiedDtm;

  @l9.c_2("selected_treatment_lob_nm")
  public String selectedTreatmentLobNm;

  @l9.c_2("selected_treatment_experiment_family_nm")
  public String selectedTreatmentExperimentFamilyNm;

  @l9.c_2("selected_treatment_experiment_iteration_txt")
  public String selectedTreatmentExperimentIterationTxt;

  @l9.c_2("selected_treatment_variation_nm")
  public String selectedTreatmentVariationNm;

  /**
   * The four qualified-treatment lists are independent; nothing keeps them the same length or
   * order.
   */
  @l9.c_2("qualified_treatment_portfolio_nm")
  public List<String> qualifiedTreatmentPortfolioNm = null;

  @l9.c_2("qualified_treatment_portfolio_test_nm")
  public List<String> qualifiedTreatmentPortfolioTestNm = null;

  @l9.c_2("qualified_treatment_target_selection_nm")
  public List<String> qualifiedTreatmentTargetSelectionNm = null;

  @l9.c_2("qualified_treatment_baseline_evaluation_nm")
  public List<String> qualifiedTreatmentBaselineEvaluationNm = null;

  /**
   * Declared last but printed third by toString.
   */
  @l9.c_2("should_display_ind")
  public Boolean shouldDisplayInd;

  @Override
  public String toString() {
    // Print order differs from declaration order, so search logs by field name, not by position.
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
