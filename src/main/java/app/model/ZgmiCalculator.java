/*
 * Holds calculator inputs and results as flat, nullable fields that Gson maps to snake_case keys.
 * The class computes nothing, so every amount, rate and flag is whatever the caller assigned.
 * Every field carries @Deprecated, which only makes the compiler warn on Java uses; Gson still
 * reads and writes each key, and Clickstream still creates an instance for zgmi_calculator. All
 * fields share one object, so whatever an event leaves unset stays null and is left out of the
 * JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZgmiCalculator {

    /**
     * Free text; nothing here restricts it to a fixed set of values.
     */
    @Deprecated
    @SerializedName("calculator_txt")
    public String calculatorTxt;
    /**
     * Money values are boxed Doubles, so an unset amount is null rather than 0.0. A Double is not
     * exact decimal arithmetic, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    @Deprecated
    @SerializedName("estimated_monthly_payment_amt")
    public Double estimatedMonthlyPaymentAmt;
    @Deprecated
    @SerializedName("loan_amt")
    public Double loanAmt;
    @Deprecated
    @SerializedName("down_payment_amt")
    public Double downPaymentAmt;
    /**
     * Stored apart from downPaymentAmt and not derived from it; the class does not fix whether a
     * percent is written as 20 or 0.2.
     */
    @Deprecated
    @SerializedName("down_payment_pct")
    public Double downPaymentPct;
    @Deprecated
    @SerializedName("loan_program_txt")
    public String loanProgramTxt;
    @Deprecated
    @SerializedName("interest_rt")
    public Double interestRt;
    /**
     * The Ind flags are boxed Booleans with three states: true, false, and null for unset, which
     * Gson omits.
     */
    @Deprecated
    @SerializedName("pmi_ind")
    public Boolean pmiInd;
    @Deprecated
    @SerializedName("taxes_insurance_ind")
    public Boolean taxesInsuranceInd;
    /**
     * propertyTaxAmt and propertyTaxPct are independent fields, like the down payment pair, and
     * neither fills in the other.
     */
    @Deprecated
    @SerializedName("property_tax_amt")
    public Double propertyTaxAmt;
    @Deprecated
    @SerializedName("property_tax_pct")
    public Double propertyTaxPct;
    @Deprecated
    @SerializedName("home_insurance_amt")
    public Double homeInsuranceAmt;
    @Deprecated
    @SerializedName("hoa_dues_amt")
    public Double hoaDuesAmt;
    @Deprecated
    @SerializedName("refinance_savings_amt")
    public Double refinanceSavingsAmt;
    @Deprecated
    @SerializedName("current_loan_amt")
    public Double currentLoanAmt;
    /**
     * Term counts are Integer rather than Double, so a JSON value with a fraction, such as 30.5,
     * fails to parse into them.
     */
    @Deprecated
    @SerializedName("current_term_nb")
    public Integer currentTermNb;
    /**
     * The year is kept as text, so a value like "2020" is stored and written back as a JSON
     * string, not as a number.
     */
    @Deprecated
    @SerializedName("origination_year_txt")
    public String originationYearTxt;
    @Deprecated
    @SerializedName("new_loan_amt")
    public Double newLoanAmt;
    @Deprecated
    @SerializedName("new_interest_rt")
    public Double newInterestRt;
    @Deprecated
    @SerializedName("new_term_nb")
    public Integer newTermNb;
    @Deprecated
    @SerializedName("refinance_fees_amt")
    public Double refinanceFeesAmt;
    @Deprecated
    @SerializedName("cash_out_amt")
    public Double cashOutAmt;
    @Deprecated
    @SerializedName("roll_fees_ind")
    public Boolean rollFeesInd;
    @Deprecated
    @SerializedName("home_affordability_amt")
    public Double homeAffordabilityAmt;
    @Deprecated
    @SerializedName("maximum_payment_amt")
    public Double maximumPaymentAmt;
    @Deprecated
    @SerializedName("annual_income_amt")
    public Double annualIncomeAmt;
    @Deprecated
    @SerializedName("monthly_debts_amt")
    public Double monthlyDebtsAmt;
    @Deprecated
    @SerializedName("dti_self_reported_pct")
    public Double dtiSelfReportedPct;
    /**
     * The loan start month and year are separate text fields, and the class never combines or
     * validates them as a date.
     */
    @Deprecated
    @SerializedName("loan_start_date_month_txt")
    public String loanStartDateMonthTxt;
    @Deprecated
    @SerializedName("loan_start_date_year_txt")
    public String loanStartDateYearTxt;
    /**
     * Stored as given beside dtiSelfReportedPct; nothing here computes it from the income and debt
     * fields.
     */
    @Deprecated
    @SerializedName("dti_calculated_pct")
    public Double dtiCalculatedPct;
    /**
     * Not summed from the itemized payment fields below, so a caller must set it if it is to match
     * them.
     */
    @Deprecated
    @SerializedName("total_monthly_debts_amt")
    public Double totalMonthlyDebtsAmt;
    @Deprecated
    @SerializedName("mortgage_payment_amt")
    public Double mortgagePaymentAmt;
    @Deprecated
    @SerializedName("remaining_monthly_income_amt")
    public Double remainingMonthlyIncomeAmt;
    @Deprecated
    @SerializedName("min_credit_card_payments_amt")
    public Double minCreditCardPaymentsAmt;
    @Deprecated
    @SerializedName("car_loan_payments_amt")
    public Double carLoanPaymentsAmt;
    @Deprecated
    @SerializedName("student_loan_payments_amt")
    public Double studentLoanPaymentsAmt;
    @Deprecated
    @SerializedName("alimony_child_support_payments_amt")
    public Double alimonyChildSupportPaymentsAmt;
    @Deprecated
    @SerializedName("secondary_home_expenses_amt")
    public Double secondaryHomeExpensesAmt;
    @Deprecated
    @SerializedName("other_loan_or_debt_payments_amt")
    public Double otherLoanOrDebtPaymentsAmt;
    /**
     * Only a flag next to the utility amounts. Setting it to false does not clear them, and each
     * amount is still written whenever it is non-null.
     */
    @Deprecated
    @SerializedName("include_utilities_ind")
    public Boolean includeUtilitiesInd;
    @Deprecated
    @SerializedName("water_sewer_amt")
    public Double waterSewerAmt;
    @Deprecated
    @SerializedName("gas_amt")
    public Double gasAmt;
    @Deprecated
    @SerializedName("internet_amt")
    public Double internetAmt;
    @Deprecated
    @SerializedName("electric_amt")
    public Double electricAmt;
    /**
     * Kept as text, so leading zeros survive that a numeric type would drop, e.g. "01234".
     */
    @Deprecated
    @SerializedName("zip_code_txt")
    public String zipCodeTxt;

    @Override
    public String toString() {
        // Prints every field in declaration order, each in single quotes, so a Double of 1500
        // shows as '1500.0' and an unset one as 'null'. The output lists all fields even when most
        // are null.
        return "ZgmiCalculator{" +
                "calculatorTxt='" + calculatorTxt + '\'' +
                ", estimatedMonthlyPaymentAmt='" + estimatedMonthlyPaymentAmt + '\'' +
                ", loanAmt='" + loanAmt + '\'' +
                ", downPaymentAmt='" + downPaymentAmt + '\'' +
                ", downPaymentPct='" + downPaymentPct + '\'' +
                ", loanProgramTxt='" + loanProgramTxt + '\'' +
                ", interestRt='" + interestRt + '\'' +
                ", pmiInd='" + pmiInd + '\'' +
                ", taxesInsuranceInd='" + taxesInsuranceInd + '\'' +
                ", propertyTaxAmt='" + propertyTaxAmt + '\'' +
                ", propertyTaxPct='" + propertyTaxPct + '\'' +
                ", homeInsuranceAmt='" + homeInsuranceAmt + '\'' +
                ", hoaDuesAmt='" + hoaDuesAmt + '\'' +
                ", refinanceSavingsAmt='" + refinanceSavingsAmt + '\'' +
                ", currentLoanAmt='" + currentLoanAmt + '\'' +
                ", currentTermNb='" + currentTermNb + '\'' +
                ", originationYearTxt='" + originationYearTxt + '\'' +
                ", newLoanAmt='" + newLoanAmt + '\'' +
                ", newInterestRt='" + newInterestRt + '\'' +
                ", newTermNb='" + newTermNb + '\'' +
                ", refinanceFeesAmt='" + refinanceFeesAmt + '\'' +
                ", cashOutAmt='" + cashOutAmt + '\'' +
                ", rollFeesInd='" + rollFeesInd + '\'' +
                ", homeAffordabilityAmt='" + homeAffordabilityAmt + '\'' +
                ", maximumPaymentAmt='" + maximumPaymentAmt + '\'' +
                ", annualIncomeAmt='" + annualIncomeAmt + '\'' +
                ", monthlyDebtsAmt='" + monthlyDebtsAmt + '\'' +
                ", dtiSelfReportedPct='" + dtiSelfReportedPct + '\'' +
                ", loanStartDateMonthTxt='" + loanStartDateMonthTxt + '\'' +
                ", loanStartDateYearTxt='" + loanStartDateYearTxt + '\'' +
                ", dtiCalculatedPct='" + dtiCalculatedPct + '\'' +
                ", totalMonthlyDebtsAmt='" + totalMonthlyDebtsAmt + '\'' +
                ", mortgagePaymentAmt='" + mortgagePaymentAmt + '\'' +
                ", remainingMonthlyIncomeAmt='" + remainingMonthlyIncomeAmt + '\'' +
                ", minCreditCardPaymentsAmt='" + minCreditCardPaymentsAmt + '\'' +
                ", carLoanPaymentsAmt='" + carLoanPaymentsAmt + '\'' +
                ", studentLoanPaymentsAmt='" + studentLoanPaymentsAmt + '\'' +
                ", alimonyChildSupportPaymentsAmt='" + alimonyChildSupportPaymentsAmt + '\'' +
                ", secondaryHomeExpensesAmt='" + secondaryHomeExpensesAmt + '\'' +
                ", otherLoanOrDebtPaymentsAmt='" + otherLoanOrDebtPaymentsAmt + '\'' +
                ", includeUtilitiesInd='" + includeUtilitiesInd + '\'' +
                ", waterSewerAmt='" + waterSewerAmt + '\'' +
                ", gasAmt='" + gasAmt + '\'' +
                ", internetAmt='" + internetAmt + '\'' +
                ", electricAmt='" + electricAmt + '\'' +
                ", zipCodeTxt='" + zipCodeTxt + '\'' +
                '}';
    }
}
