/*
 * Holds a flat set of refinance-funnel answers that Gson maps to and from snake_case JSON keys
 * through @SerializedName. Every field is boxed or a String, so an absent key leaves null rather
 * than zero or false. toString prints them all for logging.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZhlRefiFunnel {

    @SerializedName("loan_type_txt")
    public String loanTypeTxt;

    @SerializedName("state_txt")
    public String stateTxt;

    @SerializedName("property_type_txt")
    public String propertyTypeTxt;

    @SerializedName("property_use_txt")
    public String propertyUseTxt;

    /**
     * The amounts are Doubles, so a JSON integer such as 300000 reads as 300000.0. Gson's defaults
     * refuse to write NaN or an infinite value.
     */
    @SerializedName("property_value_amt")
    public Double propertyValueAmt;

    /**
     * The credit score is stored as text, not a number, and it is not parsed or range-checked
     * here.
     */
    @SerializedName("self_reported_credit_score_txt")
    public String selfReportedCreditScoreTxt;

    @SerializedName("va_eligible_ind")
    public Boolean vaEligibleInd;

    @SerializedName("annual_income_amt")
    public Double annualIncomeAmt;

    @SerializedName("self_employed_ind")
    public Boolean selfEmployedInd;

    @SerializedName("foreclosure_bankruptcy_ind")
    public Boolean foreclosureBankruptcyInd;

    @SerializedName("second_mortgage_ind")
    public Boolean secondMortgageInd;

    @SerializedName("cash_out_ind")
    public Boolean cashOutInd;

    @SerializedName("loan_balance_amt")
    public Double loanBalanceAmt;

    @SerializedName("zhl_lead_id")
    public String zhlLeadId;


    /**
     * Every value, including numbers and Booleans, is printed in single quotes, so a null shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "ZhlRefiFunnel{" +
                "loanTypeTxt='" + loanTypeTxt + '\'' +
                ", stateTxt='" + stateTxt + '\'' +
                ", propertyTypeTxt='" + propertyTypeTxt + '\'' +
                ", propertyUseTxt='" + propertyUseTxt + '\'' +
                ", propertyValueAmt='" + propertyValueAmt + '\'' +
                ", selfReportedCreditScoreTxt='" + selfReportedCreditScoreTxt + '\'' +
                ", vaEligibleInd='" + vaEligibleInd + '\'' +
                ", annualIncomeAmt='" + annualIncomeAmt + '\'' +
                ", selfEmployedInd='" + selfEmployedInd + '\'' +
                ", foreclosureBankruptcyInd='" + foreclosureBankruptcyInd + '\'' +
                ", secondMortgageInd='" + secondMortgageInd + '\'' +
                ", cashOutInd='" + cashOutInd + '\'' +
                ", loanBalanceAmt='" + loanBalanceAmt + '\'' +
                ", zhlLeadId='" + zhlLeadId + '\'' +
                '}';
    }
}
