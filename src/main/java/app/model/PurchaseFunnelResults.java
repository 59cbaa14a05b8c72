package app.model;

/**
 * Model POJO for holding PurchaseFunnelResults.
 */
public final class PurchaseFunnelResults {
    /**
     * All fields are boxed types, so a value missing from the input stays null rather than
     * becoming zero or false.
     */
    @l9.c_2("loan_quote_mortgage_type_txt")
    public String loanQuoteMortgageTypeTxt;

    /**
     * Each deprecated Double field has an Integer counterpart ending in Nb, except downPaymentPct,
     * which has none; removing that field drops the percentage from this class.
     */
    @Deprecated
    @l9.c_2("max_home_price_amt")
    public Double maxHomePriceAmt;
    @Deprecated
    @l9.c_2("monthly_payment_amt")
    public Double monthlyPaymentAmt;
    @Deprecated
    @l9.c_2("monthly_principal_interest_amt")
    public Double monthlyPrincipalInterestAmt;
    @Deprecated
    @l9.c_2("monthly_hoa_amt")
    public Double monthlyHoaAmt;
    @Deprecated
    @l9.c_2("monthly_hoi_amt")
    public Double monthlyHoiAmt;
    @Deprecated
    @l9.c_2("pmi_amt")
    public Double pmiAmt;
    @Deprecated
    @l9.c_2("monthly_taxes_amt")
    public Double monthlyTaxesAmt;
    @Deprecated
    @l9.c_2("cash_to_close_amt")
    public Double cashToCloseAmt;
    @Deprecated
    @l9.c_2("down_payment_amt")
    public Double downPaymentAmt;
    @Deprecated
    @l9.c_2("down_payment_pct")
    public Double downPaymentPct;
    @Deprecated
    @l9.c_2("closing_costs_amt")
    public Double closingCostsAmt;

    @Deprecated
    @l9.c_2("loan_amt")
    public Double loanAmt;

    /**
     * These Integer counterparts of the deprecated Double fields hold whole numbers only, so a
     * fractional amount such as 1234.56 can appear only in the Double field.
     */
    @l9.c_2("max_home_price_nb")
    public Integer maxHomePriceNb;
    @l9.c_2("monthly_payment_nb")
    public Integer monthlyPaymentNb;
    @l9.c_2("monthly_principal_interest_nb")
    public Integer monthlyPrincipalInterestNb;
    @l9.c_2("monthly_hoa_nb")
    public Integer monthlyHoaNb;
    @l9.c_2("monthly_hoi_nb")
    public Integer monthlyHoiNb;
    @l9.c_2("pmi_nb")
    public Integer pmiNb;
    @l9.c_2("monthly_taxes_nb")
    public Integer monthlyTaxesNb;
    @l9.c_2("cash_to_close_nb")
    public Integer cashToCloseNb;
    @l9.c_2("down_payment_nb")
    public Integer downPaymentNb;
    @l9.c_2("closing_costs_nb")
    public Integer closingCostsNb;
    @l9.c_2("loan_nb")
    public Integer loanNb;

    /**
     * These five fields have no deprecated Double counterpart.
     */
    @l9.c_2("points_nb")
    public Integer pointsNb;
    @l9.c_2("mortgage_insurance_premium_nb")
    public Integer mortgageInsurancePremiumNb;
    @l9.c_2("total_loan_nb")
    public Integer totalLoanNb;
    @l9.c_2("max_eligibility_price_nb")
    public Integer maxEligibilityPriceNb;
    @l9.c_2("max_eligibility_monthly_payment_nb")
    public Integer maxEligibilityMonthlyPaymentNb;

    /**
     * Prints every field, deprecated ones included, with each value in single quotes, so a null
     * shows as 'null' and a number as '1234.5'. A field added to the class must also be appended
     * here by hand.
     */
    @Override
    public String toString() {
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
