package app.model;

/**
 * Holds the connect funnel answers. Every field is public, mutable and boxed, so an answer that
 * was never set stays null instead of false or 0.
 */
public final class ZgmiConnectFunnel  {

	/**
	 * The annotation strings are written separately from the Java field names, so renaming a field
	 * does not change its string.
	 */
	@l9.c_2("connect_version_txt")
	public String connectVersionTxt;
	@l9.c_2("city_or_zip_txt")
	public String cityOrZipTxt;
	@l9.c_2("zip_code_txt")
	public String zipCodeTxt;
	@l9.c_2("state_txt")
	public String stateTxt;
	@l9.c_2("city_txt")
	public String cityTxt;
	@l9.c_2("county_txt")
	public String countyTxt;
	@l9.c_2("county_fips_txt")
	public String countyFipsTxt;
	@l9.c_2("loan_type_txt")
	public String loanTypeTxt;
	@l9.c_2("first_time_ind")
	public Boolean firstTimeInd;
	@l9.c_2("home_owner_ind")
	public Boolean homeOwnerInd;
	@l9.c_2("selling_ind")
	public Boolean sellingInd;
	@l9.c_2("journey_stage_txt")
	public String journeyStageTxt;
	@l9.c_2("needs_txt")
	public String needsTxt;
	@l9.c_2("property_type_txt")
	public String propertyTypeTxt;
	@l9.c_2("property_usage_txt")
	public String propertyUsageTxt;
	@l9.c_2("va_eligible_ind")
	public Boolean vaEligibleInd;
	/**
	 * Money and percentage answers are Double, so an amount of 250000 prints as 250000.0 in
	 * toString.
	 */
	@l9.c_2("property_value_amt")
	public Double propertyValueAmt;
	@l9.c_2("down_payment_amt")
	public Double downPaymentAmt;
	/**
	 * This class never computes the percentage from the two amounts and never checks that the
	 * three values agree.
	 */
	@l9.c_2("down_payment_pct")
	public Double downPaymentPct;
	@l9.c_2("income_amt")
	public Double incomeAmt;
	@l9.c_2("self_reported_credit_txt")
	public String selfReportedCreditTxt;
	@l9.c_2("self_employed_ind")
	public Boolean selfEmployedInd;
	@l9.c_2("credit_history_ind")
	public Boolean creditHistoryInd;
	@l9.c_2("has_agent_ind")
	public Boolean hasAgentInd;
	@l9.c_2("need_agent_ind")
	public Boolean needAgentInd;
	@l9.c_2("language_txt")
	public String languageTxt;
	@l9.c_2("loan_balance_amt")
	public Double loanBalanceAmt;
	@l9.c_2("second_mortgage_ind")
	public Boolean secondMortgageInd;
	@l9.c_2("cash_out_ind")
	public Boolean cashOutInd;
	@l9.c_2("heloc_amt")
	public Double helocAmt;
	@l9.c_2("vermont_agreed_ind")
	public Boolean vermontAgreedInd;
	@l9.c_2("zgmi_contact_id")
	public String zgmiContactId;
	@l9.c_2("zgmi_missed_opportunity_id")
	public String zgmiMissedOpportunityId;
	/**
	 * A null count here means the count was not set, which is different from 0 matches.
	 */
	@l9.c_2("lender_matches_nb")
	public Integer lenderMatchesNb;
	@l9.c_2("zhl_lead_id")
	public String zhlLeadId;

	/**
	 * Every value is wrapped in single quotes, Booleans and numbers included. An unset field
	 * prints as 'null', so it looks the same as the text "null".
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
