/*
 * Carries the answers gathered in a purchase funnel as public fields that Gson binds to snake_case
 * JSON keys, covering property and loan, location, income sources, assets, budgets, credit, funnel
 * exits and related IDs. Many values come in two forms under separate keys: a @Deprecated Double
 * ending in _amt and an Integer ending in _nb. Nothing here copies one into the other, so a
 * payload may fill either, both or neither. Flags are Boolean wrappers, so an absent key stays
 * null. toString prints every field, deprecated ones included, for logging.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public final class ZhlPurchaseFunnel {

    @Deprecated
    @SerializedName("property_value_amt")
    public Double propertyValue;

    @Deprecated
    @SerializedName("down_payment_amt")
    public Double downPaymentAmt;

    /**
     * is_jumbo_loan_ind is carried as sent, and the class does not derive it from propertyValueNb
     * or any other field.
     */
    @SerializedName("is_jumbo_loan_ind")
    public Boolean isJumboLoan;

    @SerializedName("homeready_homepossible_ind")
    public Boolean homeReadyHomePossible;

    @SerializedName("property_type_txt")
    public String propertyType;

    /**
     * Whole-number form of the property value. Gson accepts 350000 or 350000.0 but fails on
     * 350000.5 or on anything above 2147483647.
     */
    @SerializedName("property_value_nb")
    public Integer propertyValueNb;

    @SerializedName("down_payment_nb")
    public Integer downPaymentNb;

    /**
     * us_citizen_ind and citizenship_type_txt are separate keys, and the class keeps no rule
     * between them.
     */
    @SerializedName("us_citizen_ind")
    public Boolean usCitizen;

    @SerializedName("citizenship_type_txt")
    public String citizenshipType;

    @SerializedName("foreclosure_ind")
    public Boolean foreclosure;

    @SerializedName("bankruptcy_ind")
    public Boolean bankruptcy;

    @SerializedName("first_time_buyer_ind")
    public Boolean firstTimeBuyer;

    @SerializedName("va_ind")
    public Boolean va;

    /**
     * Kept as text, so a score sent as a JSON number is stored as its literal digits, e.g. 720
     * becomes "720".
     */
    @SerializedName("self_reported_credit_score_txt")
    public String selfReportedCreditScore;

    @Deprecated
    @SerializedName("loan_amt")
    public Double loanAmt;

    @SerializedName("loan_type_txt")
    public String loanType;

    /**
     * loan_type_txt and loan_quote_mortgage_type_txt are separate keys, and neither is derived
     * from the other.
     */
    @SerializedName("loan_quote_mortgage_type_txt")
    public String loanQuoteMortgageType;

    @SerializedName("journey_stage_txt")
    public String journeyStage;

    @SerializedName("timeline_txt")
    public String timeline;

    /**
     * cityOrZip holds one free-text value, while zipCode, state, city, county and countyFips hold
     * split-out parts. The class fills none of them from another.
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

    @SerializedName("property_usage_txt")
    public String propertyUsage;

    @SerializedName("has_agent_ind")
    public Boolean hasAgent;

    /**
     * The Integer income fields hold whole numbers up to 2147483647, while the deprecated _amt
     * Doubles further down accept fractions for the same kinds of income.
     */
    @SerializedName("annual_employment_income_nb")
    public Integer annualEmploymentIncomeNb;

    @SerializedName("annual_self_employement_income_nb")
    public Integer annualSelfEmployementIncomeNb;

    @SerializedName("annual_social_security_income_nb")
    public Integer annualSocialSecurityIncomeNb;

    @SerializedName("annual_pension_income_nb")
    public Integer annualPensionIncomeNb;

    @SerializedName("annual_other_income_nb")
    public Integer annualOtherIncomeNb;

    /**
     * giftNb is an Integer, while giftAmt further down is a Double that is not deprecated, so both
     * stay live on the wire.
     */
    @SerializedName("gift_nb")
    public Integer giftNb;

    @SerializedName("cash_balance_nb")
    public Integer cashBalanceNb;

    @SerializedName("brokerage_balance_nb")
    public Integer brokerageBalanceNb;

    @SerializedName("retirement_balance_nb")
    public Integer retirementBalanceNb;

    @SerializedName("other_assets_balance_nb")
    public Integer otherAssetsBalanceNb;

    @SerializedName("retirement_income_nb")
    public Integer retirementIncomeNb;

    @SerializedName("monthly_payment_budget_nb")
    public Integer monthlyPaymentBudgetNb;

    @SerializedName("cash_to_close_budget_nb")
    public Integer cashToCloseBudgetNb;

    @SerializedName("offramp_type_txt")
    public String offrampType;

    @SerializedName("offramp_reason_txt")
    public String offrampReason;

    /**
     * The IDs are Strings, so Gson keeps a numeric JSON ID as its literal text rather than failing
     * on its size.
     */
    @SerializedName("zgmi_contact_id")
    public String zgmiContactId;

    @SerializedName("zhl_lead_id")
    public String zhlLeadId;

    @SerializedName("zgmi_missed_opportunity_id")
    public String zgmiMissedOpportunityId;

    /**
     * From here on, the indicator flags are Boolean wrappers, so true, false and absent (null) are
     * three distinct states.
     */
    @SerializedName("authenticated_ind")
    public Boolean authenticated;

    @SerializedName("employed_ind")
    public Boolean employed;

    @SerializedName("coborrower_ind")
    public Boolean coborrower;

    @SerializedName("self_employed_ind")
    public Boolean selfEmployed;

    @SerializedName("social_security_ind")
    public Boolean socialSecurity;

    @SerializedName("pension_ind")
    public Boolean pension;

    @SerializedName("other_income_ind")
    public Boolean otherIncome;

    /**
     * These deprecated Doubles mirror the _nb Integers above under different keys. Gson reads and
     * writes both sets, so a payload carrying both keeps both values.
     */
    @Deprecated
    @SerializedName("annual_employment_income_amt")
    public Double annualEmploymentIncomeAmt;

    @Deprecated
    @SerializedName("annual_self_employement_income_amt")
    public Double annualSelfEmployementIncomeAmt;

    @Deprecated
    @SerializedName("annual_social_security_income_amt")
    public Double annualSocialSecurityIncomeAmt;

    @Deprecated
    @SerializedName("annual_pension_income_amt")
    public Double annualPensionIncomeAmt;

    @Deprecated
    @SerializedName("annual_other_income_amt")
    public Double annualOtherIncomeAmt;

    /**
     * cash_ind and the other asset flags are independent of the balance fields, so a true flag
     * with a null balance is accepted.
     */
    @SerializedName("cash_ind")
    public Boolean cash;

    @SerializedName("brokerage_ind")
    public Boolean brokerage;

    @SerializedName("retirement_ind")
    public Boolean retirement;

    @SerializedName("other_assets_ind")
    public Boolean otherAssets;

    @Deprecated
    @SerializedName("cash_balance_amt")
    public Double cashBalanceAmt;

    @Deprecated
    @SerializedName("brokerage_balance_amt")
    public Double brokerageBalanceAmt;

    @Deprecated
    @SerializedName("retirement_balance_amt")
    public Double retirementBalanceAmt;

    @Deprecated
    @SerializedName("other_assets_balance_amt")
    public Double otherAssetsBalanceAmt;

    /**
     * creditConsent and softCreditScore are set independently, and nothing here ties one to the
     * other.
     */
    @SerializedName("credit_consent_ind")
    public Boolean creditConsent;

    /**
     * A Double, so a value such as 0.43 or 43.5 is kept as sent; the class does not scale or round
     * it.
     */
    @SerializedName("dti_nb")
    public Double dti;

    @SerializedName("soft_credit_score_nb")
    public Double softCreditScore;

    /**
     * Holds every validation message viewed. The deprecated single-text
     * validationErrorMessageViewed below uses a separate key and is not merged into this list.
     */
    @SerializedName("validation_error_messages_viewed")
    public List<String> validationErrorMessagesViewed = null;

    @Deprecated
    @SerializedName("validation_error_message_viewed_txt")
    public String validationErrorMessageViewed;

    @SerializedName("zhl_loan_id")
    public String zhlLoanId;

    @SerializedName("dti_dupos_nb")
    public Double dtiDupos;

    @SerializedName("retirement_income_ind")
    public Boolean retirementIncome;

    @Deprecated
    @SerializedName("retirement_income_amt")
    public Double retirementIncomeAmt;

    /**
     * homeOwner, selling and renting are independent flags, and the class allows any mix,
     * including all three true.
     */
    @SerializedName("home_owner_ind")
    public Boolean homeOwner;

    @SerializedName("selling_ind")
    public Boolean selling;

    @SerializedName("renting_ind")
    public Boolean renting;

    @SerializedName("gift_ind")
    public Boolean gift;

    /**
     * A Double that is not deprecated, unlike the other _amt fields, so a fractional gift such as
     * 1500.5 is kept as sent.
     */
    @SerializedName("gift_amt")
    public Double giftAmt;

    @SerializedName("agent_referred_ind")
    public Boolean agentReferred;

    @Deprecated
    @SerializedName("monthly_payment_budget_amt")
    public Double monthlyPaymentBudgetAmt;

    @Deprecated
    @SerializedName("cash_to_close_budget_amt")
    public Double cashToCloseBudgetAmt;

    /**
     * Stored as sent rather than computed here from downPaymentNb and propertyValueNb, so it can
     * disagree with them.
     */
    @SerializedName("down_payment_pct")
    public Double downPaymentPct;

    /**
     * Labels follow the JSON keys in camelCase rather than the field names, e.g. propertyValue
     * prints as propertyValueAmt, and the order is not declaration order. Every scalar, numbers
     * included, is quoted, so an unset field shows as 'null'.
     */
    @Override
    public String toString() {
	return "ZhlPurchaseFunnel{" +
		"loanTypeTxt='" + loanType + '\'' +
		", journeyStageTxt='" + journeyStage + '\'' +
		", timelineTxt='" + timeline + '\'' +
		", cityOrZipTxt='" + cityOrZip + '\'' +
		", zipCodeTxt='" + zipCode + '\'' +
		", stateTxt='" + state + '\'' +
		", cityTxt='" + city + '\'' +
		", countyTxt='" + county + '\'' +
		", countyFipsTxt='" + countyFips + '\'' +
		", propertyUsageTxt='" + propertyUsage + '\'' +
		", propertyTypeTxt='" + propertyType + '\'' +
		", loanAmt='" + loanAmt + '\'' +
		", propertyValueAmt='" + propertyValue + '\'' +
		", downPaymentAmt='" + downPaymentAmt + '\'' +
		", downPaymentPct='" + downPaymentPct + '\'' +
		", isJumboLoanInd='" + isJumboLoan + '\'' +
		", hasAgentInd='" + hasAgent + '\'' +
		", usCitizenInd='" + usCitizen + '\'' +
		", citizenshipTypeTxt='" + citizenshipType + '\'' +
		", foreclosureInd='" + foreclosure + '\'' +
		", bankruptcyInd='" + bankruptcy + '\'' +
		", firstTimeBuyerInd='" + firstTimeBuyer + '\'' +
		", vaInd='" + va + '\'' +
		", selfReportedCreditScoreTxt='" + selfReportedCreditScore + '\'' +
		", offrampTypeTxt='" + offrampType + '\'' +
		", offrampReasonTxt='" + offrampReason + '\'' +
		", zgmiContactId='" + zgmiContactId + '\'' +
		", zhlLeadId='" + zhlLeadId + '\'' +
		", zgmiMissedOpportunityId='" + zgmiMissedOpportunityId + '\'' +
		", authenticatedInd='" + authenticated + '\'' +
		", employedInd='" + employed + '\'' +
		", selfEmployedInd='" + selfEmployed + '\'' +
		", socialSecurityInd='" + socialSecurity + '\'' +
		", pensionInd='" + pension + '\'' +
		", otherIncomeInd='" + otherIncome + '\'' +
		", annualEmploymentIncomeAmt='" + annualEmploymentIncomeAmt + '\'' +
		", annualSelfEmployementIncomeAmt='" + annualSelfEmployementIncomeAmt + '\'' +
		", annualSocialSecurityIncomeAmt='" + annualSocialSecurityIncomeAmt + '\'' +
		", annualPensionIncomeAmt='" + annualPensionIncomeAmt + '\'' +
		", annualOtherIncomeAmt='" + annualOtherIncomeAmt + '\'' +
		", cashInd='" + cash + '\'' +
		", brokerageInd='" + brokerage + '\'' +
		", retirementInd='" + retirement + '\'' +
		", otherAssetsInd='" + otherAssets + '\'' +
		", cashBalanceAmt='" + cashBalanceAmt + '\'' +
		", brokerageBalanceAmt='" + brokerageBalanceAmt + '\'' +
		", retirementBalanceAmt='" + retirementBalanceAmt + '\'' +
		", otherAssetsBalanceAmt='" + otherAssetsBalanceAmt + '\'' +
		", creditConsentInd='" + creditConsent + '\'' +
		", dtiNb='" + dti + '\'' +
		", softCreditScoreNb='" + softCreditScore + '\'' +
		", loanQuoteMortgageTypeTxt='" + loanQuoteMortgageType + '\'' +
		", validationErrorMessagesViewed=" + validationErrorMessagesViewed +
		", validationErrorMessageViewedTxt='" + validationErrorMessageViewed + '\'' +
		", zhlLoanId='" + zhlLoanId + '\'' +
		", dtiDuposNb='" + dtiDupos + '\'' +
		", retirementIncomeInd='" + retirementIncome + '\'' +
		", retirementIncomeAmt='" + retirementIncomeAmt + '\'' +
		", homeOwnerInd='" + homeOwner + '\'' +
		", sellingInd='" + selling + '\'' +
		", rentingInd='" + renting + '\'' +
		", giftInd='" + gift + '\'' +
		", giftAmt='" + giftAmt + '\'' +
		", agentReferredInd='" + agentReferred + '\'' +
		", homereadyHomepossibleInd='" + homeReadyHomePossible + '\'' +
		", monthlyPaymentBudgetAmt='" + monthlyPaymentBudgetAmt + '\'' +
		", cashToCloseBudgetAmt='" + cashToCloseBudgetAmt + '\'' +
		", propertyValueNb='" + propertyValueNb + '\'' +
		", downPaymentNb='" + downPaymentNb + '\'' +
		", annualEmploymentIncomeNb='" + annualEmploymentIncomeNb + '\'' +
		", annualSelfEmployementIncomeNb='" + annualSelfEmployementIncomeNb + '\'' +
		", annualSocialSecurityIncomeNb='" + annualSocialSecurityIncomeNb + '\'' +
		", annualPensionIncomeNb='" + annualPensionIncomeNb + '\'' +
		", annualOtherIncomeNb='" + annualOtherIncomeNb + '\'' +
		", giftNb='" + giftNb + '\'' +
		", cashBalanceNb='" + cashBalanceNb + '\'' +
		", brokerageBalanceNb='" + brokerageBalanceNb + '\'' +
		", retirementBalanceNb='" + retirementBalanceNb + '\'' +
		", otherAssetsBalanceNb='" + otherAssetsBalanceNb + '\'' +
		", retirementIncomeNb='" + retirementIncomeNb + '\'' +
		", monthlyPaymentBudgetNb='" + monthlyPaymentBudgetNb + '\'' +
		", cashToCloseBudgetNb='" + cashToCloseBudgetNb + '\'' +
		", coborrowerInd='" + coborrower + '\'' +
		'}';
    }
}
