/*
 * Captures one pass through the CQ funnel as a flat Gson record: location (city or zip, state,
 * city, county, county_fips), loan and property details, VA-related answers, chosen term and point
 * options, the down payment, a contact id and the lender match count. The fields are independent
 * and nullable, and nothing here checks them against each other. toString prints every field in
 * declaration order.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZgmiCQFunnel {
    @SerializedName("cq_version_txt")
    public String cqVersion;

    /**
     * city_or_zip_txt keeps the raw entry, while zip, state, city and county sit in their own
     * fields; nothing here splits that entry into them or fills them from it.
     */
    @SerializedName("city_or_zip_txt")
    public String cityOrZip;

    @SerializedName("zip_code_txt")
    public String zipCode;

    @SerializedName("state_txt")
    public String state;

    @SerializedName("city_txt")
    public String city;

    @SerializedName("county_txt")
    public String county;

    @SerializedName("county_fips_txt")
    public String countyFips;

    @SerializedName("loan_type_txt")
    public String loanType;

    /**
     * Property value is a String here, unlike the Double cash out and loan balance amounts, so it
     * holds whatever text was sent and needs parsing before any math.
     */
    @SerializedName("property_value_txt")
    public String propertyValue;

    @SerializedName("self_reported_credit_txt")
    public String selfReportedCredit;

    @SerializedName("va_eligible_ind")
    public Boolean vaEligible;

    /**
     * Money amounts are Double and subject to binary rounding; compare them with a tolerance or
     * convert to BigDecimal for exact cents.
     */
    @SerializedName("loan_balance_amt")
    public Double loanBalance;

    /**
     * Like every Ind field here, this is a Boolean object, so unboxing a null into a boolean
     * throws NullPointerException.
     */
    @SerializedName("vermont_agreed_ind")
    public Boolean vermontAgreed;

    @SerializedName("prior_va_loan_ind")
    public Boolean priorVaLoan;

    @SerializedName("va_disabilities_ind")
    public Boolean vaDisabilities;

    @SerializedName("type_of_service_txt")
    public String typeOfService;

    @SerializedName("property_type_txt")
    public String propertyType;

    @SerializedName("property_usage_txt")
    public String propertyUsage;

    @SerializedName("cash_out_amt")
    public Double cashOut;

    /**
     * Term and point choices are separate flags rather than one value, so several may be true at
     * once; the code sets no rule that exactly one is chosen.
     */
    @SerializedName("fixed_30_year_ind")
    public Boolean fixed30Year;

    @SerializedName("fixed_20_year_ind")
    public Boolean fixed20Year;

    @SerializedName("fixed_15_year_ind")
    public Boolean fixed15Year;

    @SerializedName("fixed_10_year_ind")
    public Boolean fixed10Year;

    @SerializedName("arm_7_year_ind")
    public Boolean arm7Year;

    @SerializedName("arm_5_year_ind")
    public Boolean arm5Year;

    @SerializedName("arm_3_year_ind")
    public Boolean arm3Year;

    @SerializedName("no_fees_no_points_ind")
    public Boolean noFeesNoPoints;

    @SerializedName("points_0_ind")
    public Boolean points0;

    @SerializedName("points_1_ind")
    public Boolean points1;

    @SerializedName("points_2_ind")
    public Boolean points2;

    @SerializedName("more_than_2_points_ind")
    public Boolean moreThan2Points;

    @SerializedName("validation_error_message_viewed_txt")
    public String validationErrorMessageViewed;

    /**
     * The down payment arrives as an amount and a percent in separate fields; neither is computed
     * from the other or from the property value.
     */
    @SerializedName("down_payment_amt")
    public Double downPaymentAmount;

    @SerializedName("down_payment_pct")
    public Double downPaymentPercent;

    @SerializedName("zgmi_contact_id")
    public String zgmiContactId;

    /**
     * lender_matches_nb is an Integer count, so a fractional or out-of-range number makes Gson
     * reject the payload.
     */
    @SerializedName("lender_matches_nb")
    public Integer lenderMatches;

    /**
     * first_time_ind also appears in ZgmiEligibility with the same Java name and type, so both
     * classes read it the same way.
     */
    @SerializedName("first_time_ind")
    public Boolean firstTime;

    @Override
    public String toString() {
        // Each label is the JSON key in camelCase, so downPaymentAmount prints as
        // downPaymentAmt='50000.0'; a Double always shows a decimal point because of
        // Double.toString.
        return new StringBuilder()
                .append("ZgmiCQFunnel{")
                .append("cqVersionTxt='").append(cqVersion).append('\'')
                .append(", cityOrZipTxt='").append(cityOrZip).append('\'')
                .append(", zipCodeTxt='").append(zipCode).append('\'')
                .append(", stateTxt='").append(state).append('\'')
                .append(", cityTxt='").append(city).append('\'')
                .append(", countyTxt='").append(county).append('\'')
                .append(", countyFipsTxt='").append(countyFips).append('\'')
                .append(", loanTypeTxt='").append(loanType).append('\'')
                .append(", propertyValueTxt='").append(propertyValue).append('\'')
                .append(", selfReportedCreditTxt='").append(selfReportedCredit).append('\'')
                .append(", vaEligibleInd='").append(vaEligible).append('\'')
                .append(", loanBalanceAmt='").append(loanBalance).append('\'')
                .append(", vermontAgreedInd='").append(vermontAgreed).append('\'')
                .append(", priorVaLoanInd='").append(priorVaLoan).append('\'')
                .append(", vaDisabilitiesInd='").append(vaDisabilities).append('\'')
                .append(", typeOfServiceTxt='").append(typeOfService).append('\'')
                .append(", propertyTypeTxt='").append(propertyType).append('\'')
                .append(", propertyUsageTxt='").append(propertyUsage).append('\'')
                .append(", cashOutAmt='").append(cashOut).append('\'')
                .append(", fixed30YearInd='").append(fixed30Year).append('\'')
                .append(", fixed20YearInd='").append(fixed20Year).append('\'')
                .append(", fixed15YearInd='").append(fixed15Year).append('\'')
                .append(", fixed10YearInd='").append(fixed10Year).append('\'')
                .append(", arm7YearInd='").append(arm7Year).append('\'')
                .append(", arm5YearInd='").append(arm5Year).append('\'')
                .append(", arm3YearInd='").append(arm3Year).append('\'')
                .append(", noFeesNoPointsInd='").append(noFeesNoPoints).append('\'')
                .append(", points0Ind='").append(points0).append('\'')
                .append(", points1Ind='").append(points1).append('\'')
                .append(", points2Ind='").append(points2).append('\'')
                .append(", moreThan2PointsInd='").append(moreThan2Points).append('\'')
                .append(", validationErrorMessageViewedTxt='").append(validationErrorMessageViewed).append('\'')
                .append(", downPaymentAmt='").append(downPaymentAmount).append('\'')
                .append(", downPaymentPct='").append(downPaymentPercent).append('\'')
                .append(", zgmiContactId='").append(zgmiContactId).append('\'')
                .append(", lenderMatchesNb='").append(lenderMatches).append('\'')
                .append(", firstTimeInd='").append(firstTime).append('\'')
                .append('}')
                .toString();
    }
}
