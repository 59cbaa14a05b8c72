/*
 * Describes a financing call to action as public fields bound to snake_case JSON keys through
 * Gson's @SerializedName. It holds the text and destination, an estimated payment, the rate
 * source, a disclaimer, and the experiment trial and treatment shown. estPaymentAmt is a boxed
 * Double, so it may be null, and Gson writes it as a JSON number when set.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class FinancingCTA {
  /**
   * cta text language.
   */
  @SerializedName("language_on_cta_txt")
  public String languageOnCtaTxt;

  /**
   * cta destination.
   */
  @SerializedName("cta_destination_txt")
  public String ctaDestinationTxt;

  /**
   * Estimated monthly payment.
   */
  @SerializedName("est_payment_amt")
  public Double estPaymentAmt;

  /**
   * Rate source.
   */
  @SerializedName("rate_source_txt")
  public String rateSourceTxt;

  /**
   * Disclaimer.
   */
  @SerializedName("disclaimer_txt")
  public String disclaimerTxt;

  /**
   * Experiment trial.
   */
  @SerializedName("experiment_trial_txt")
  public String experimentTrialTxt;

  /**
   * Experiment treatment.
   */
  @SerializedName("experiment_treatment_txt")
  public String experimentTreatmentTxt;

  @Override
  public String toString() {
    // estPaymentAmt prints through Double.toString, for example 1234.5, or 1.0E7 for ten million.
    return "FinancingCTA{" + "languageOnCtaTxt='"
        + languageOnCtaTxt + '\'' + ", ctaDestinationTxt='"
        + ctaDestinationTxt + '\''
        + ", estPaymentAmt='" + estPaymentAmt + '\''
        + ", rateSourceTxt='" + rateSourceTxt + '\''
        + ", disclaimerTxt='" + disclaimerTxt + '\''
        + ", experimentTrialTxt='" + experimentTrialTxt + '\''
        + ", experimentTreatmentTxt='" + experimentTreatmentTxt + '\'' + '}';
  }
}
