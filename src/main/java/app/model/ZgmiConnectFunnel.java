/*
 * Holds the answers gathered in a connect funnel, bound by Gson to snake_case JSON keys: location
 * text, loan and property choices, Boolean flags, money amounts as Doubles, contact and lead ids,
 * and a lender match count. No calculation or validation happens here, so every value is exactly
 * what the JSON held, or null when its key is missing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZgmiConnectFunnel  {

	@SerializedName("connect_version_txt")
	public String connectVersionTxt;
	/**
	 * cityOrZipTxt is one free-text field kept beside the separate zip, state, city and county
	 * fields; nothing here splits it or fills those fields from it.
	 */
	@SerializedName("city_or_zip_txt")
	public String cityOrZipTxt;
	@SerializedName("zip_code_txt")
	public String zipCodeTxt;
	@SerializedName("state_txt")
	public String stateTxt;
	@SerializedName("city_txt")
	public String cityTxt;
	@SerializedName("county_txt")
	public String countyTxt;
	/**
	 * Kept as a string, so a code with leading zeros keeps them; as an Integer, "01234" would
	 * become 1234.
	 */
	@SerializedName("county_fips_txt")
	public String countyFipsTxt;
	@SerializedName("loan_type_txt")
	public String loanTypeTxt;
	/**
	 * Each indicator is a boxed Boolean, so null means the key was absent, which is distinct from
	 * false.
	 */
	@SerializedName("first_time_ind")
	public Boolean firstTimeInd;
	@SerializedName("home_owner_ind")
	public Boolean homeOwnerInd;
	@SerializedName("selling_ind")
	public Boolean sellingInd;
	@SerializedName("journey_stage_txt")
	public String journeyStageTxt;
	@SerializedName("needs_txt")
	public String needsTxt;
	@SerializedName("property_type_txt")
	public String propertyTypeTxt;
	@SerializedName("property_usage_txt")
	public String propertyUsageTxt;
	@SerializedName("va_eligible_ind")
	public Boolean vaEligibleInd;
	/**
	 * Amounts are Doubles and carry binary rounding; downPaymentPct is read on its own and is not
	 * computed here from downPaymentAmt and propertyValueAmt.
	 */
	@SerializedName("property_value_amt")
	public Double propertyValueAmt;
	@SerializedName("down_payment_amt")
	public Double downPaymentAmt;
	@SerializedName("down_payment_pct")
	public Double downPaymentPct;
	@SerializedName("income_amt")
	public Double incomeAmt;
	@SerializedName("self_reported_credit_txt")
	public String selfReportedCreditTxt;
	@SerializedName("self_employed_ind")
	public Boolean selfEmployedInd;
	@SerializedName("credit_history_ind")
	public Boolean creditHistoryInd;
	@SerializedName("has_agent_ind")
	public Boolean hasAgentInd;
	@SerializedName("need_agent_ind")
	public Boolean needAgentInd;
	@SerializedName("language_txt")
	public String languageTxt;
	@SerializedName("loan_balance_amt")
	public Double loanBalanceAmt;
	@SerializedName("second_mortgage_ind")
	public Boolean secondMortgageInd;
	@SerializedName("cash_out_ind")
	public Boolean cashOutInd;
	@SerializedName("heloc_amt")
	public Double helocAmt;
	@SerializedName("vermont_agreed_ind")
	public Boolean vermontAgreedInd;
	@SerializedName("zgmi_contact_id")
	public String zgmiContactId;
	@SerializedName("zgmi_missed_opportunity_id")
	public String zgmiMissedOpportunityId;
	/**
	 * Boxed Integer, so an absent count stays null instead of 0.
	 */
	@SerializedName("lender_matches_nb")
	public Integer lenderMatchesNb;
	@SerializedName("zhl_lead_id")
	public String zhlLeadId;

	/**
	 * Quotes every scalar, amounts and flags included, e.g. incomeAmt='85000.0', since a Double
	 * prints with a decimal part.
	 */
	@Override
	public String toString() {
		return "ZgmiConnectFunnel{"
				+ "connectVersionTxt='" + connectVersionTxt + '\''
				+ ", cityOrZipTxt='" + cityOrZipTxt + '\''
				+ ", zipCodeTxt='" + zipCodeTxt + '\''
				+ ", stateTxt='" + stateTxt + '\''
				+ ", cityTxt='" + cityTxt + '\''
				+ ", countyTxt='" + countyTxt + '\''
				+ ", countyFipsTxt='" + countyFipsTxt + '\''
				+ ", loanTypeTxt='" + loanTypeTxt + '\''
				+ ", firstTimeInd='" + firstTimeInd + '\''
				+ ", homeOwnerInd='" + homeOwnerInd + '\''
				+ ", sellingInd='" + sellingInd + '\''
				+ ", journeyStageTxt='" + journeyStageTxt + '\''
				+ ", needsTxt='" + needsTxt + '\''
				+ ", propertyTypeTxt='" + propertyTypeTxt + '\''
				+ ", propertyUsageTxt='" + propertyUsageTxt + '\''
				+ ", vaEligibleInd='" + vaEligibleInd + '\''
				+ ", propertyValueAmt='" + propertyValueAmt + '\''
				+ ", downPaymentAmt='" + downPaymentAmt + '\''
				+ ", downPaymentPct='" + downPaymentPct + '\''
				+ ", incomeAmt='" + incomeAmt + '\''
				+ ", selfReportedCreditTxt='" + selfReportedCreditTxt + '\''
				+ ", selfEmployedInd='" + selfEmployedInd + '\''
				+ ", creditHistoryInd='" + creditHistoryInd + '\''
				+ ", hasAgentInd='" + hasAgentInd + '\''
				+ ", needAgentInd='" + needAgentInd + '\''
				+ ", languageTxt='" + languageTxt + '\''
				+ ", loanBalanceAmt='" + loanBalanceAmt + '\''
				+ ", secondMortgageInd='" + secondMortgageInd + '\''
				+ ", cashOutInd='" + cashOutInd + '\''
				+ ", helocAmt='" + helocAmt + '\''
				+ ", vermontAgreedInd='" + vermontAgreedInd + '\''
				+ ", zgmiContactId='" + zgmiContactId + '\''
				+ ", zgmiMissedOpportunityId='" + zgmiMissedOpportunityId + '\''
				+ ", lenderMatchesNb='" + lenderMatchesNb + '\''
				+ ", zhlLeadId='" + zhlLeadId + '\''
				+ '}';
	}
}
