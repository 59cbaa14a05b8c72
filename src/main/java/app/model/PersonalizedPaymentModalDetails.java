package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The amounts are Double, so binary rounding applies. For example, 0.1 + 0.2 gives
 * 0.30000000000000004. The code does not fix the percent scale, so 20 and 0.2 are both accepted.
 * Stored and input values are separate fields, and nothing checks that they agree. Nothing checks
 * that the high credit score is at least the low one. Every field may be null.
 */
public final class PersonalizedPaymentModalDetails {
  /**
   * stored estPaymentAmt amount.
   */
  @SerializedName("est_payment_amt")
  public Double estPaymentAmt;

  /**
   * Whether the estimated payment is personalized.
   */
  @SerializedName("est_payment_is_personalized")
  public Boolean estPaymentIsPersonalized;

  /**
   * stored down payment dollar amount by user.
   */
  @SerializedName("stored_down_payment_dollar_amt")
  public Double storedDownPaymentDollarAmt;

  /**
   * stored down payment percentage by user.
   */
  @SerializedName("stored_down_payment_percent_amt")
  public Double storedDownPaymentPercentAmt;

  /**
   * credit score high amount.
   */
  @SerializedName("stored_credit_score_high_amt")
  public Double storedCreditScoreHighAmt;

  /**
   * credit score low amount.
   */
  @SerializedName("stored_credit_score_low_amt")
  public Double storedCreditScoreLowAmt;

  /**
   * Rate source text.
   */
  @SerializedName("rate_source_txt")
  public String rateSourceTxt;

  /**
   * disclaimer text.
   */
  @SerializedName("disclaimer_txt")
  public String disclaimerTxt;

  /**
   * experiment trial text.
   */
  @SerializedName("experiment_trial_txt")
  public String experimentTrialTxt;

  /**
   * experiment treatment text.
   */
  @SerializedName("experiment_treatment_txt")
  public String experimentTreatmentTxt;

  /**
   * Which down payment option had been selected previously.
   */
  @SerializedName("input_down_payment_preference_txt")
  public String inputDownPaymentPreferenceTxt;

  /**
   * user inputed dollar amount as down payment.
   */
  @SerializedName("input_down_payment_dollar_amt")
  public Double inputDownPaymentDollarAmt;

  /**
   * user inputed percentage as down payment.
   */
  @SerializedName("input_down_payment_percent_amt")
  public Double inputDownPaymentPercentAmt;

  /**
   * User input credit score high amount.
   */
  @SerializedName("input_credit_score_high_amt")
  public Double inputCreditScoreHighAmt;

  /**
   * User input credit score low amount.
   */
  @SerializedName("input_credit_score_low_amt")
  public Double inputCreditScoreLowAmt;

  /**
   * identifies which tooltip had been clicked or what type of description was viewed.
   */
  @SerializedName("tooltip_location_txt")
  public String tooltipLocationTxt;

  /**
   * reason for an error.
   */
  @SerializedName("error_reason_txt")
  public String errorReasonTxt;

  /**
   * which legal link was clicked on.
   */
  @SerializedName("legal_link_txt")
  public String legalLinkTxt;

  @Override
  public String toString() {
    // Doubles print through Double.toString. A whole amount of 1500 prints as '1500.0', and
    // 10,000,000 or more switches to scientific form, so 12000000 prints as '1.2E7'.
    return "PersonalizedPaymentModalDetails{" + "estPaymentAmt='"
        + estPaymentAmt + '\'' + ", estPaymentIsPersonalized='"
        + estPaymentIsPersonalized + '\''
        + ", storedDownPaymentDollarAmt='" + storedDownPaymentDollarAmt
        + '\'' + ", storedDownPaymentPercentAmt='"
        + storedDownPaymentPercentAmt + '\''
        + ", storedCreditScoreHighAmt='" + storedCreditScoreHighAmt
        + '\'' + ", storedCreditScoreLowAmt='"
        + storedCreditScoreLowAmt + '\'' + ", rateSourceTxt='"
        + rateSourceTxt + '\'' + ", disclaimerTxt='"
        + disclaimerTxt + '\'' + ", experimentTrialTxt='"
        + experimentTrialTxt + '\'' + ", experimentTreatmentTxt='"
        + experimentTreatmentTxt + '\'' + ", inputDownPaymentPreferenceTxt='"
        + inputDownPaymentPreferenceTxt + '\''
        + ", inputDownPaymentDollarAmt='" + inputDownPaymentDollarAmt
        + '\'' + ", inputDownPaymentPercentAmt='"
        + inputDownPaymentPercentAmt + '\''
        + ", inputCreditScoreHighAmt='" + inputCreditScoreHighAmt
        + '\'' + ", inputCreditScoreLowAmt='"
        + inputCreditScoreLowAmt + '\''
        + ", tooltipLocationTxt='" + tooltipLocationTxt
        + '\'' + ", errorReasonTxt='"
        + errorReasonTxt + '\'' + ", legalLinkTxt='"
        + legalLinkTxt + '\'' + '}';
  }
}
