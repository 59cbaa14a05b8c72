package app.model;

import json.JsonName;

/**
 * The estimate, rate source, disclaimer and experiment fields use the same JSON keys as
 * PersonalizedPaymentModalDetails. estPaymentAmt is a Double, so a whole amount of 1500 prints as
 * '1500.0'.
 */
public final class FinancingCTA {
  /**
   * cta text language.
   */
  @JsonName("language_on_cta_txt")
  public String languageOnCtaTxt;

  /**
   * cta destination.
   */
  @JsonName("cta_destination_txt")
  public String ctaDestinationTxt;

  /**
   * Estimated monthly payment.
   */
  @JsonName("est_payment_amt")
  public Double estPaymentAmt;

  /**
   * Rate source.
   */
  @JsonName("rate_source_txt")
  public String rateSourceTxt;

  /**
   * Disclaimer.
   */
  @JsonName("disclaimer_txt")
  public String disclaimerTxt;

  /**
   * Experiment trial.
   */
  @JsonName("experiment_trial_txt")
  public String experimentTrialTxt;

  /**
   * Experiment treatment.
   */
  @JsonName("experiment_treatment_txt")
  public String experimentTreatmentTxt;

  @Override
  public String toString() {
    // Null fields print as 'null' within the quotes.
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
