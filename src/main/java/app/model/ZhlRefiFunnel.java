package app.model;

/**
 * Public mutable fields, all nullable. Amounts are Double and flags are Boolean, so null means not
 * given and must be checked before unboxing.
 */
public final class ZhlRefiFunnel {

    @l9.c_2("loan_type_txt")
    public String loanTypeTxt;

    @l9.c_2("state_txt")
    public String stateTxt;

    @l9.c_2("property_type_txt")
    public String propertyTypeTxt;

    @l9.c_2("property_use_txt")
    public String propertyUseTxt;

    @l9.c_2("property_value_amt")
    public Double propertyValueAmt;

    @l9.c_2("self_reported_credit_score_txt")
    public String selfReportedCreditScoreTxt;

    @l9.c_2("va_eligible_ind")
    public Boolean vaEligibleInd;

    @l9.c_2("annual_income_amt")
    public Double annualIncomeAmt;

    @l9.c_2("self_employed_ind")
    public Boolean selfEmployedInd;

    @l9.c_2("foreclosure_bankruptcy_ind")
    public Boolean foreclosureBankruptcyInd;

    @l9.c_2("second_mortgage_ind")
    public Boolean secondMortgageInd;

    @l9.c_2("cash_out_ind")
    public Boolean cashOutInd;

    @l9.c_2("loan_balance_amt")
    public Double loanBalanceAmt;

    @l9.c_2("zhl_lead_id")
    public String zhlLeadId;


    /**
     * Every field is printed, including income, credit score text and zhlLeadId. Each value is in
     * single quotes, so an unset amount shows as 'null'.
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
