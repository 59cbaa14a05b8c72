package app.model;

import app.json.JsonKey;

import java.util.List;

/**
 * Purchase funnel event payload. Many values exist twice: a deprecated Double *_amt field and an
 * Integer *_nb field under a separate key. toString prints both, so a reader must check which one
 * is set.
 */
@SuppressWarnings("unused")
public final class ZhlPurchaseFunnel {

    /**
     * Deprecated. propertyValueNb holds the same quantity as an Integer.
     */
    @Deprecated
    @JsonKey("property_value_amt")
    public Double propertyValue;

    /**
     * Deprecated. See downPaymentNb.
     */
    @Deprecated
    @JsonKey("down_payment_amt")
    public Double downPaymentAmt;

    /**
     * The Booleans in this class are boxed, so null means unset and differs from false.
     */
    @JsonKey("is_jumbo_loan_ind")
    public Boolean isJumboLoan;

    @JsonKey("homeready_homepossible_ind")
    public Boolean homeReadyHomePossible;

    @JsonKey("property_type_txt")
    public String propertyType;

    /**
     * An Integer tops out at 2,147,483,647, so amounts above about 2.1 billion cannot be held
     * here. The deprecated Double can hold them.
     */
    @JsonKey("property_value_nb")
    public Integer propertyValueNb;

    @JsonKey("down_payment_nb")
    public Integer downPaymentNb;

    @JsonKey("us_citizen_ind")
    public Boolean usCitizen;

    @JsonKey("citizenship_type_txt")
    public String citizenshipType;

    @JsonKey("foreclosure_ind")
    public Boolean foreclosure;

    @JsonKey("bankruptcy_ind")
    public Boolean bankruptcy;

    @JsonKey("first_time_buyer_ind")
    public Boolean firstTimeBuyer;

    @JsonKey("va_ind")
    public Boolean va;

    @JsonKey("self_reported_credit_score_txt")
    public String selfReportedCreditScore;

    /**
     * Deprecated, and this class has no Integer twin for it.
     */
    @Deprecated
    @JsonKey("loan_amt")
    public Double loanAmt;

    @JsonKey("loan_type_txt")
    public String loanType;

    @JsonKey("loan_quote_mortgage_type_txt")
    public String loanQuoteMortgageType;

    @JsonKey("journey_stage_txt")
    public String journeyStage;

    @JsonKey("timeline_txt")
    public String timeline;

    @JsonKey("city_or_zip_txt")
    public String cityOrZip;

    @JsonKey("zip_code_txt")
    public String zipCode;

    @JsonKey("state_txt")
    public String state;

    @JsonKey("city_txt")
    public String city;

    @JsonKey("county_txt")
    public String county;

    @JsonKey("county_fips_txt")
    public String countyFips;

    @JsonKey("property_usage_txt")
    public String propertyUsage;

    @JsonKey("has_agent_ind")
    public Boolean hasAgent;

    @JsonKey("annual_employment_income_nb")
    public Integer annualEmploymentIncomeNb;

    /**
     * The spelling "employement" is part of the key. The deprecated _amt twin uses the same
     * spelling.
     */
    @JsonKey("annual_self_employement_income_nb")
    public Integer annualSelfEmployementIncomeNb;

    @JsonKey("annual_social_security_income_nb")
    public Integer annualSocialSecurityIncomeNb;

    @JsonKey("annual_pension_income_nb")
    public Integer annualPensionIncomeNb;

    @JsonKey("annual_other_income_nb")
    public Integer annualOtherIncomeNb;

    @JsonKey("gift_nb")
    public Integer giftNb;

    @JsonKey("cash_balance_nb")
    public Integer cashBalanceNb;

    @JsonKey("brokerage_balance_nb")
    public Integer brokerageBalanceNb;

    @JsonKey("retirement_balance_nb")
    public Integer retirementBalanceNb;

    @JsonKey("other_assets_balance_nb")
    public Integer otherAssetsBalanceNb;

    @JsonKey("retirement_income_nb")
    public Integer retirementIncomeNb;

    @JsonKey("monthly_payment_budget_nb")
    public Integer monthlyPaymentBudgetNb;

    @JsonKey("cash_to_close_budget_nb")
    public Integer cashToCloseBudgetNb;

    @JsonKey("offramp_type_txt")
    public String offrampType;

    @JsonKey("offramp_reason_txt")
    public String offrampReason;

    @JsonKey("zgmi_contact_id")
    public String zgmiContactId;

    @JsonKey("zhl_lead_id")
    public String zhlLeadId;

    @JsonKey("zgmi_missed_opportunity_id")
    public String zgmiMissedOpportunityId;

    @JsonKey("authenticated_ind")
    public Boolean authenticated;

    @JsonKey("employed_ind")
    public Boolean employed;

    @JsonKey("coborrower_ind")
    public Boolean coborrower;

    @JsonKey("self_employed_ind")
    public Boolean selfEmployed;

    @JsonKey("social_security_ind")
    public Boolean socialSecurity;

    @JsonKey("pension_ind")
    public Boolean pension;

    @JsonKey("other_income_ind")
    public Boolean otherIncome;

    /**
     * These deprecated Double income amounts have Integer twins declared above, from
     * annualEmploymentIncomeNb to annualOtherIncomeNb.
     */
    @Deprecated
    @JsonKey("annual_employment_income_amt")
    public Double annualEmploymentIncomeAmt;

    @Deprecated
    @JsonKey("annual_self_employement_income_amt")
    public Double annualSelfEmployementIncomeAmt;

    @Deprecated
    @JsonKey("annual_social_security_income_amt")
    public Double annualSocialSecurityIncomeAmt;

    @Deprecated
    @JsonKey("annual_pension_income_amt")
    public Double annualPensionIncomeAmt;

    @Deprecated
    @JsonKey("annual_other_income_amt")
    public Double annualOtherIncomeAmt;

    @JsonKey("cash_ind")
    public Boolean cash;

    @JsonKey("brokerage_ind")
    public Boolean brokerage;

    @JsonKey("retirement_ind")
    public Boolean retirement;

    @JsonKey("other_assets_ind")
    public Boolean otherAssets;

    /**
     * These deprecated balances have Integer twins, cashBalanceNb through otherAssetsBalanceNb.
     */
    @Deprecated
    @JsonKey("cash_balance_amt")
    public Double cashBalanceAmt;

    @Deprecated
    @JsonKey("brokerage_balance_amt")
    public Double brokerageBalanceAmt;

    @Deprecated
    @JsonKey("retirement_balance_amt")
    public Double retirementBalanceAmt;

    @Deprecated
    @JsonKey("other_assets_balance_amt")
    public Double otherAssetsBalanceAmt;

    @JsonKey("credit_consent_ind")
    public Boolean creditConsent;

    /**
     * dti and dtiDupos are Doubles, so fractional ratios are kept. toString labels them dtiNb and
     * dtiDuposNb.
     */
    @JsonKey("dti_nb")
    public Double dti;

    @JsonKey("soft_credit_score_nb")
    public Double softCreditScore;

    /**
     * This list sits beside the deprecated single string that follows. It starts null, not empty.
     */
    @JsonKey("validation_error_messages_viewed")
    public List<String> validationErrorMessagesViewed = null;

    @Deprecated
    @JsonKey("validation_error_message_viewed_txt")
    public String validationErrorMessageViewed;

    @JsonKey("zhl_loan_id")
    public String zhlLoanId;

    @JsonKey("dti_dupos_nb")
    public Double dtiDupos;

    @JsonKey("retirement_income_ind")
    public Boolean retirementIncome;

    /**
     * Deprecated. retirementIncomeNb is the Integer twin.
     */
    @Deprecated
    @JsonKey("retirement_income_amt")
    public Double retirementIncomeAmt;

    @JsonKey("home_owner_ind")
    public Boolean homeOwner;

    @JsonKey("selling_ind")
    public Boolean selling;

    @JsonKey("renting_ind")
    public Boolean renting;

    @JsonKey("gift_ind")
    public Boolean gift;

    /**
     * giftAmt is not deprecated even though giftNb exists. Both may be set, and both print.
     */
    @JsonKey("gift_amt")
    public Double giftAmt;

    @JsonKey("agent_referred_ind")
    public Boolean agentReferred;

    /**
     * Deprecated. monthlyPaymentBudgetNb and cashToCloseBudgetNb are the Integer twins.
     */
    @Deprecated
    @JsonKey("monthly_payment_budget_amt")
    public Double monthlyPaymentBudgetAmt;

    @Deprecated
    @JsonKey("cash_to_close_budget_amt")
    public Double cashToCloseBudgetAmt;

    @JsonKey("down_payment_pct")
    public Double downPaymentPct;

    @Override
    public String toString() {
	// The print order does not follow declaration order, and coborrowerInd comes last. Null values
	// print as 'null' in quotes.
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
