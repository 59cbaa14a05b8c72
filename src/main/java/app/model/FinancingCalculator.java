/*
 * Collects the inputs and outputs of several financing calculators in one flat Gson record, with
 * payment, refinance, affordability, dti and utility figures side by side, each nullable. The
 * class does no arithmetic, so derived values such as the estimated monthly payment or
 * dti_calculated_pct arrive precomputed and are never checked against the inputs behind them. A
 * missing key leaves its field null, which readers must treat as not reported rather than zero.
 * toString lists every field in declaration order for logs.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class FinancingCalculator {
    @SerializedName("calculator_txt")
    public String calculator;

    /**
     * Money amounts are Double, so binary rounding applies: 0.1 plus 0.2 gives
     * 0.30000000000000004. Sum or compare cents with care.
     */
    @SerializedName("estimated_monthly_payment_amt")
    public Double estimatedMonthlyPayment;

    @SerializedName("property_value_amt")
    public Double propertyValue;

    /**
     * The down payment is kept both as an amount and as a percent. Nothing ties the two together,
     * so either may be set without the other, or they may disagree.
     */
    @SerializedName("down_payment_amt")
    public Double downPayment;

    /**
     * Percent fields carry whatever scale the JSON sends; no conversion between a fraction and a
     * whole-number percent happens here.
     */
    @SerializedName("down_payment_pct")
    public Double downPaymentPct;

    @SerializedName("loan_program_txt")
    public String loanProgram;

    @SerializedName("interest_rt")
    public Double interestRate;

    /**
     * pmi and taxesInsurance are nullable Booleans, so a check like if (pmi) throws
     * NullPointerException on unboxing when the key was absent; Boolean.TRUE.equals(pmi) avoids
     * that.
     */
    @SerializedName("pmi_ind")
    public Boolean pmi;

    @SerializedName("taxes_insurance_ind")
    public Boolean taxesInsurance;

    @SerializedName("property_tax_amt")
    public Double propertyTax;

    @SerializedName("property_tax_pct")
    public Double propertyTaxPct;

    @SerializedName("home_insurance_amt")
    public Double homeInsurance;

    @SerializedName("hoa_dues_amt")
    public Double hoaDues;

    @SerializedName("refinance_savings_amt")
    public Double refinanceSavings;

    @SerializedName("current_loan_amt")
    public Double currentLoan;

    /**
     * Terms are Integer counts with no unit or range enforced; a fractional or out-of-range JSON
     * number here makes Gson reject the payload.
     */
    @SerializedName("current_term_nb")
    public Integer currentTerm;

    /**
     * The origination year stays as text, not a number, so sorting or arithmetic on it must parse
     * it first.
     */
    @SerializedName("origination_year_txt")
    public String originationYear;

    @SerializedName("new_loan_amt")
    public Double newLoan;

    @SerializedName("new_interest_rt")
    public Double newInterestRate;

    @SerializedName("new_term_nb")
    public Integer newTerm;

    @SerializedName("refinance_fees_amt")
    public Double refinanceFees;

    @SerializedName("cash_out_amt")
    public Double cashOut;

    @SerializedName("roll_fees_ind")
    public Boolean rollFees;

    @SerializedName("home_affordability_amt")
    public Double homeAffordability;

    @SerializedName("maximum_payment_amt")
    public Double maximumPayment;

    @SerializedName("annual_income_amt")
    public Double annualIncome;

    @SerializedName("monthly_debts_amt")
    public Double monthlyDebts;

    @SerializedName("dti_self_reported_pct")
    public Double dtiSelfReportedPct;

    /**
     * Loan start month and year are separate strings, so any leading zero in the month survives;
     * combining them into a date is left to callers.
     */
    @SerializedName("loan_start_date_month_txt")
    public String loanStartMonth;

    @SerializedName("loan_start_date_year_txt")
    public String loanStartYear;

    /**
     * The calculated ratio sits beside the self-reported one above; both are stored as sent, so a
     * gap between them is data and raises no error here.
     */
    @SerializedName("dti_calculated_pct")
    public Double dtiCalculatedPct;

    /**
     * This total is not summed from the separate debt payment fields that follow; it is stored
     * exactly as received.
     */
    @SerializedName("total_monthly_debts_amt")
    public Double totalMonthlyDebts;

    @SerializedName("mortgage_payment_amt")
    public Double mortgagePayment;

    @SerializedName("remaining_monthly_income_amt")
    public Double remainingMonthlyIncome;

    @SerializedName("min_credit_card_payments_amt")
    public Double minCreditCardPayments;

    @SerializedName("car_loan_payments_amt")
    public Double carLoanPayments;

    @SerializedName("student_loan_payments_amt")
    public Double studentLoanPayments;

    @SerializedName("alimony_child_support_payments_amt")
    public Double alimonyChildSupportPayments;

    @SerializedName("secondary_home_expenses_amt")
    public Double secondaryHomeExpenses;

    @SerializedName("other_loan_or_debt_payments_amt")
    public Double otherLoanOrDebtPayments;

    /**
     * includeUtilities and the four utility amounts after it are separate keys; a false or null
     * flag does not clear those amounts.
     */
    @SerializedName("include_utilities_ind")
    public Boolean includeUtilities;

    @SerializedName("water_sewer_amt")
    public Double waterSewer;

    @SerializedName("gas_amt")
    public Double gas;

    @SerializedName("internet_amt")
    public Double internet;

    @SerializedName("electric_amt")
    public Double electric;

    /**
     * The ZIP code is kept as a String, so leading zeros are preserved.
     */
    @SerializedName("zip_code_txt")
    public String zipCode;

    @Override
    public String toString() {
        // Labels mirror the JSON keys in camelCase, so pmi prints as pmiInd='true', and a null
        // Double prints as 'null'.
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
