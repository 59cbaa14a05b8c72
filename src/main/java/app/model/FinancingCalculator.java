package app.model;

/**
 * Holds the inputs and results of one financing calculator. Every field is a boxed type or a
 * String, so a value that was never set is null rather than 0 or false.
 */
public final class FinancingCalculator {
    @json.JsonName("calculator_txt")
    public String calculator;

    @json.JsonName("estimated_monthly_payment_amt")
    public Double estimatedMonthlyPayment;

    @json.JsonName("property_value_amt")
    public Double propertyValue;

    /**
     * The amount and the percent are stored separately. Nothing in this class derives one from the
     * other or checks that they agree.
     */
    @json.JsonName("down_payment_amt")
    public Double downPayment;

    @json.JsonName("down_payment_pct")
    public Double downPaymentPct;

    @json.JsonName("loan_program_txt")
    public String loanProgram;

    @json.JsonName("interest_rt")
    public Double interestRate;

    @json.JsonName("pmi_ind")
    public Boolean pmi;

    @json.JsonName("taxes_insurance_ind")
    public Boolean taxesInsurance;

    /**
     * The property tax amount and percent follow the same rule as the down payment: both are kept
     * as given and never reconciled.
     */
    @json.JsonName("property_tax_amt")
    public Double propertyTax;

    @json.JsonName("property_tax_pct")
    public Double propertyTaxPct;

    @json.JsonName("home_insurance_amt")
    public Double homeInsurance;

    @json.JsonName("hoa_dues_amt")
    public Double hoaDues;

    @json.JsonName("refinance_savings_amt")
    public Double refinanceSavings;

    @json.JsonName("current_loan_amt")
    public Double currentLoan;

    /**
     * Terms are Integer, but the origination year is text. It is stored and printed without
     * parsing or range checks.
     */
    @json.JsonName("current_term_nb")
    public Integer currentTerm;

    @json.JsonName("origination_year_txt")
    public String originationYear;

    @json.JsonName("new_loan_amt")
    public Double newLoan;

    @json.JsonName("new_interest_rt")
    public Double newInterestRate;

    @json.JsonName("new_term_nb")
    public Integer newTerm;

    @json.JsonName("refinance_fees_amt")
    public Double refinanceFees;

    @json.JsonName("cash_out_amt")
    public Double cashOut;

    @json.JsonName("roll_fees_ind")
    public Boolean rollFees;

    @json.JsonName("home_affordability_amt")
    public Double homeAffordability;

    @json.JsonName("maximum_payment_amt")
    public Double maximumPayment;

    @json.JsonName("annual_income_amt")
    public Double annualIncome;

    @json.JsonName("monthly_debts_amt")
    public Double monthlyDebts;

    @json.JsonName("dti_self_reported_pct")
    public Double dtiSelfReportedPct;

    /**
     * The loan start month and year are separate text fields. This class neither combines nor
     * validates them.
     */
    @json.JsonName("loan_start_date_month_txt")
    public String loanStartMonth;

    @json.JsonName("loan_start_date_year_txt")
    public String loanStartYear;

    /**
     * The calculated and self-reported ratios are both kept. No relation between them is enforced
     * here.
     */
    @json.JsonName("dti_calculated_pct")
    public Double dtiCalculatedPct;

    /**
     * This total is not computed from the itemized payment fields below. Any summing happens
     * outside this class.
     */
    @json.JsonName("total_monthly_debts_amt")
    public Double totalMonthlyDebts;

    @json.JsonName("mortgage_payment_amt")
    public Double mortgagePayment;

    @json.JsonName("remaining_monthly_income_amt")
    public Double remainingMonthlyIncome;

    @json.JsonName("min_credit_card_payments_amt")
    public Double minCreditCardPayments;

    @json.JsonName("car_loan_payments_amt")
    public Double carLoanPayments;

    @json.JsonName("student_loan_payments_amt")
    public Double studentLoanPayments;

    @json.JsonName("alimony_child_support_payments_amt")
    public Double alimonyChildSupportPayments;

    @json.JsonName("secondary_home_expenses_amt")
    public Double secondaryHomeExpenses;

    @json.JsonName("other_loan_or_debt_payments_amt")
    public Double otherLoanOrDebtPayments;

    /**
     * The utility amounts below are kept whether this flag is true, false or null.
     */
    @json.JsonName("include_utilities_ind")
    public Boolean includeUtilities;

    @json.JsonName("water_sewer_amt")
    public Double waterSewer;

    @json.JsonName("gas_amt")
    public Double gas;

    @json.JsonName("internet_amt")
    public Double internet;

    @json.JsonName("electric_amt")
    public Double electric;

    @json.JsonName("zip_code_txt")
    public String zipCode;

    /**
     * Every value is wrapped in single quotes, null included, e.g. interestRt='null'. That makes a
     * null String look the same as the text "null". Labels are camelCase forms of the JSON keys
     * rather than the field names, so renaming a key means updating its label too.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("FinancingCalculator{")
                .append("calculatorTxt='").append(calculator).append('\'')
                .append(", estimatedMonthlyPaymentAmt='").append(estimatedMonthlyPayment).append('\'')
                .append(", propertyValueAmt='").append(propertyValue).append('\'')
                .append(", downPaymentAmt='").append(downPayment).append('\'')
                .append(", downPaymentPct='").append(downPaymentPct).append('\'')
                .append(", loanProgramTxt='").append(loanProgram).append('\'')
                .append(", interestRt='").append(interestRate).append('\'')
                .append(", pmiInd='").append(pmi).append('\'')
                .append(", taxesInsuranceInd='").append(taxesInsurance).append('\'')
                .append(", propertyTaxAmt='").append(propertyTax).append('\'')
                .append(", propertyTaxPct='").append(propertyTaxPct).append('\'')
                .append(", homeInsuranceAmt='").append(homeInsurance).append('\'')
                .append(", hoaDuesAmt='").append(hoaDues).append('\'')
                .append(", refinanceSavingsAmt='").append(refinanceSavings).append('\'')
                .append(", currentLoanAmt='").append(currentLoan).append('\'')
                .append(", currentTermNb='").append(currentTerm).append('\'')
                .append(", originationYearTxt='").append(originationYear).append('\'')
                .append(", newLoanAmt='").append(newLoan).append('\'')
                .append(", newInterestRt='").append(newInterestRate).append('\'')
                .append(", newTermNb='").append(newTerm).append('\'')
                .append(", refinanceFeesAmt='").append(refinanceFees).append('\'')
                .append(", cashOutAmt='").append(cashOut).append('\'')
                .append(", rollFeesInd='").append(rollFees).append('\'')
                .append(", homeAffordabilityAmt='").append(homeAffordability).append('\'')
                .append(", maximumPaymentAmt='").append(maximumPayment).append('\'')
                .append(", annualIncomeAmt='").append(annualIncome).append('\'')
                .append(", monthlyDebtsAmt='").append(monthlyDebts).append('\'')
                .append(", dtiSelfReportedPct='").append(dtiSelfReportedPct).append('\'')
                .append(", loanStartDateMonthTxt='").append(loanStartMonth).append('\'')
                .append(", loanStartDateYearTxt='").append(loanStartYear).append('\'')
                .append(", dtiCalculatedPct='").append(dtiCalculatedPct).append('\'')
                .append(", totalMonthlyDebtsAmt='").append(totalMonthlyDebts).append('\'')
                .append(", mortgagePaymentAmt='").append(mortgagePayment).append('\'')
                .append(", remainingMonthlyIncomeAmt='").append(remainingMonthlyIncome).append('\'')
                .append(", minCreditCardPaymentsAmt='").append(minCreditCardPayments).append('\'')
                .append(", carLoanPaymentsAmt='").append(carLoanPayments).append('\'')
                .append(", studentLoanPaymentsAmt='").append(studentLoanPayments).append('\'')
                .append(", alimonyChildSupportPaymentsAmt='").append(alimonyChildSupportPayments).append('\'')
                .append(", secondaryHomeExpensesAmt='").append(secondaryHomeExpenses).append('\'')
                .append(", otherLoanOrDebtPaymentsAmt='").append(otherLoanOrDebtPayments).append('\'')
                .append(", includeUtilitiesInd='").append(includeUtilities).append('\'')
                .append(", waterSewerAmt='").append(waterSewer).append('\'')
                .append(", gasAmt='").append(gas).append('\'')
                .append(", internetAmt='").append(internet).append('\'')
                .append(", electricAmt='").append(electric).append('\'')
                .append(", zipCodeTxt='").append(zipCode).append('\'')
                .append('}')
                .toString();
    }
}
