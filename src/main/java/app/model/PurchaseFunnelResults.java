/*
 * Carries mortgage purchase figures that Gson binds from JSON by the key in each SerializedName
 * annotation. Most amounts appear twice: a deprecated Double field read from an _amt key and an
 * Integer field read from the matching _nb key, so a payload may fill either, both or neither.
 * toString prints every field, deprecated ones included, each wrapped in single quotes.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model POJO for holding PurchaseFunnelResults.
 */
public final class PurchaseFunnelResults {
    /**
     * The only text field; Gson leaves it null when its key is absent, as it does for every field
     * here, since all are boxed types.
     */
    @SerializedName("loan_quote_mortgage_type_txt")
    public String loanQuoteMortgageTypeTxt;

    /**
     * Deprecation only warns Java callers at compile time; Gson still reads and writes these
     * Double fields, so they stay part of the JSON shape until they are removed.
     */
    @Deprecated
    @SerializedName("max_home_price_amt")
    public Double maxHomePriceAmt;
    @Deprecated
    @SerializedName("monthly_payment_amt")
    public Double monthlyPaymentAmt;
    @Deprecated
    @SerializedName("monthly_principal_interest_amt")
    public Double monthlyPrincipalInterestAmt;
    @Deprecated
    @SerializedName("monthly_hoa_amt")
    public Double monthlyHoaAmt;
    @Deprecated
    @SerializedName("monthly_hoi_amt")
    public Double monthlyHoiAmt;
    @Deprecated
    @SerializedName("pmi_amt")
    public Double pmiAmt;
    @Deprecated
    @SerializedName("monthly_taxes_amt")
    public Double monthlyTaxesAmt;
    @Deprecated
    @SerializedName("cash_to_close_amt")
    public Double cashToCloseAmt;
    @Deprecated
    @SerializedName("down_payment_amt")
    public Double downPaymentAmt;
    /**
     * Unlike the other deprecated amounts, down_payment_pct has no Integer _nb counterpart in this
     * class.
     */
    @Deprecated
    @SerializedName("down_payment_pct")
    public Double downPaymentPct;
    @Deprecated
    @SerializedName("closing_costs_amt")
    public Double closingCostsAmt;

    @Deprecated
    @SerializedName("loan_amt")
    public Double loanAmt;

    /**
     * Integer versions of the amounts above; Gson fails the parse with an exception if one of
     * these keys holds a number with a fractional part, such as 1250.5, which the Double fields
     * would accept.
     */
    @SerializedName("max_home_price_nb")
    public Integer maxHomePriceNb;
    @SerializedName("monthly_payment_nb")
    public Integer monthlyPaymentNb;
    @SerializedName("monthly_principal_interest_nb")
    public Integer monthlyPrincipalInterestNb;
    @SerializedName("monthly_hoa_nb")
    public Integer monthlyHoaNb;
    @SerializedName("monthly_hoi_nb")
    public Integer monthlyHoiNb;
    @SerializedName("pmi_nb")
    public Integer pmiNb;
    @SerializedName("monthly_taxes_nb")
    public Integer monthlyTaxesNb;
    @SerializedName("cash_to_close_nb")
    public Integer cashToCloseNb;
    @SerializedName("down_payment_nb")
    public Integer downPaymentNb;
    @SerializedName("closing_costs_nb")
    public Integer closingCostsNb;
    @SerializedName("loan_nb")
    public Integer loanNb;

    /**
     * These fields have no deprecated Double counterpart, so the Integer value is their only form.
     */
    @SerializedName("points_nb")
    public Integer pointsNb;
    @SerializedName("mortgage_insurance_premium_nb")
    public Integer mortgageInsurancePremiumNb;
    @SerializedName("total_loan_nb")
    public Integer totalLoanNb;
    @SerializedName("max_eligibility_price_nb")
    public Integer maxEligibilityPriceNb;
    @SerializedName("max_eligibility_monthly_payment_nb")
    public Integer maxEligibilityMonthlyPaymentNb;

    /**
     * Concatenation turns a null field into the text null, so an unset value prints as
     * loanNb='null'; Double values print with a decimal point, as maxHomePriceAmt='350000.0',
     * while Integer values print as loanNb='350000'.
     */
    @Override
    public String toString() {
        // Output follows declaration order: the text field, then the twelve Double fields, then
        // the sixteen Integer fields; a field added to the class shows up here only if it is
        // appended to this chain by hand.
        return "AcmePurchaseFunnelResults{"
                + "loanQuoteMortgageTypeTxt='"
                + loanQuoteMortgageTypeTxt
                + '\''
                + ", maxHomePriceAmt='"
                + maxHomePriceAmt
                + '\''
                + ", monthlyPaymentAmt='"
                + monthlyPaymentAmt
                + '\''
                + ", monthlyPrincipalInterestAmt='"
                + monthlyPrincipalInterestAmt
                + '\''
                + ", monthlyHoaAmt='"
                + monthlyHoaAmt
                + '\''
                + ", monthlyHoiAmt='"
                + monthlyHoiAmt
                + '\''
                + ", pmiAmt='"
                + pmiAmt
                + '\''
                + ", monthlyTaxesAmt='"
                + monthlyTaxesAmt
                + '\''
                + ", cashToCloseAmt='"
                + cashToCloseAmt
                + '\''
                + ", downPaymentAmt='"
                + downPaymentAmt
                + '\''
                + ", downPaymentPct='"
                + downPaymentPct
                + '\''
                + ", closingCostsAmt='"
                + closingCostsAmt
                + '\''
                + ", loanAmt='"
                + loanAmt
                + '\''
                + ", maxHomePriceNb='"
                + maxHomePriceNb
                + '\''
                + ", monthlyPaymentNb='"
                + monthlyPaymentNb
                + '\''
                + ", monthlyPrincipalInterestNb='"
                + monthlyPrincipalInterestNb
                + '\''
                + ", monthlyHoaNb='"
                + monthlyHoaNb
                + '\''
                + ", monthlyHoiNb='"
                + monthlyHoiNb
                + '\''
                + ", pmiNb='"
                + pmiNb
                + '\''
                + ", monthlyTaxesNb='"
                + monthlyTaxesNb
                + '\''
                + ", cashToCloseNb='"
                + cashToCloseNb
                + '\''
                + ", downPaymentNb='"
                + downPaymentNb
                + '\''
                + ", closingCostsNb='"
                + closingCostsNb
                + '\''
                + ", loanNb='"
                + loanNb
                + '\''
                + ", pointsNb='"
                + pointsNb
                + '\''
                + ", mortgageInsurancePremiumNb='"
                + mortgageInsurancePremiumNb
                + '\''
                + ", totalLoanNb='"
                + totalLoanNb
                + '\''
                + ", maxEligibilityPriceNb='"
                + maxEligibilityPriceNb
                + '\''
                + ", maxEligibilityMonthlyPaymentNb='"
                + maxEligibilityMonthlyPaymentNb
                + '\''
                + '}';
    }
}
