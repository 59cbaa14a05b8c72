/*
 * Holds payment-estimate details as Gson-mapped boxed numbers, Booleans and strings. Anything
 * unset is null and left out of the JSON instead of being written as 0.0 or false. The class only
 * stores and prints values and derives none of them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class HdpMortgageRowDetails {

    @SerializedName("est_payment_amt")
    public Double estPaymentAmt;

    @SerializedName("est_payment_is_personalized")
    public Boolean estPaymentIsPersonalized;

    /**
     * The down payment is kept both as a dollar amount and as a percent. Neither is derived from
     * the other here, so the two agree only if the caller sets them consistently.
     */
    @SerializedName("stored_down_payment_dollar_amt")
    public Double storedDownPaymentDollarAmt;

    @SerializedName("stored_down_payment_percent_amt")
    public Double storedDownPaymentPercentAmt;

    /**
     * The credit score is kept as a high/low pair of Doubles, and each value is stored exactly as
     * assigned.
     */
    @SerializedName("stored_credit_score_high_amt")
    public Double storedCreditScoreHighAmt;

    @SerializedName("stored_credit_score_low_amt")
    public Double storedCreditScoreLowAmt;

    @SerializedName("rate_source_txt")
    public String rateSourceTxt;

    @SerializedName("disclaimer_txt")
    public String disclaimerTxt;

    @SerializedName("experiment_trial_txt")
    public String experimentTrialTxt;

    @SerializedName("experiment_treatment_txt")
    public String experimentTreatmentTxt;

    @SerializedName("error_reason_txt")
    public String errorReasonTxt;

    @SerializedName("legal_link_txt")
    public String legalLinkTxt;

    /**
     * Quotes every value, numbers and Booleans included, so a null Boolean prints as 'null' and
     * 250.5 prints as '250.5'.
     */
    @Override
    public String toString() {
        return "HdpMortgageRowDetails{" +
                "estPaymentAmt='" + estPaymentAmt + '\'' +
                ", estPaymentIsPersonalized='" + estPaymentIsPersonalized + '\'' +
                ", storedDownPaymentDollarAmt='" + storedDownPaymentDollarAmt + '\'' +
                ", storedDownPaymentPercentAmt='" + storedDownPaymentPercentAmt + '\'' +
                ", storedCreditScoreHighAmt='" + storedCreditScoreHighAmt + '\'' +
                ", storedCreditScoreLowAmt='" + storedCreditScoreLowAmt + '\'' +
                ", rateSourceTxt='" + rateSourceTxt + '\'' +
                ", disclaimerTxt='" + disclaimerTxt + '\'' +
                ", experimentTrialTxt='" + experimentTrialTxt + '\'' +
                ", experimentTreatmentTxt='" + experimentTreatmentTxt + '\'' +
                ", errorReasonTxt='" + errorReasonTxt + '\'' +
                ", legalLinkTxt='" + legalLinkTxt + '\'' +
                '}';
    }
}
