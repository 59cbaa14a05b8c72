/*
 * Holds rate-trend choices bound from JSON: seven nullable Boolean flags for fixed and adjustable
 * loan terms, and five text fields for purpose, credit rating, percent down, location and
 * timespan.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZgmiRateTrends  {

	/**
	 * The term flags are independent; nothing here requires exactly one to be true, so any mix,
	 * including all null, is accepted.
	 */
	@SerializedName("fixed_30_year_ind")
	public Boolean fixed30YearInd;
	@SerializedName("fixed_20_year_ind")
	public Boolean fixed20YearInd;
	@SerializedName("fixed_15_year_ind")
	public Boolean fixed15YearInd;
	@SerializedName("fixed_10_year_ind")
	public Boolean fixed10YearInd;
	@SerializedName("arm_7_year_ind")
	public Boolean arm7YearInd;
	@SerializedName("arm_5_year_ind")
	public Boolean arm5YearInd;
	@SerializedName("arm_3_year_ind")
	public Boolean arm3YearInd;
	@SerializedName("loan_purpose_txt")
	public String loanPurposeTxt;
	@SerializedName("credit_score_rating_txt")
	public String creditScoreRatingTxt;
	/**
	 * percentDownTxt is text, so a value such as "20" needs parsing before it can be used as a
	 * number.
	 */
	@SerializedName("percent_down_txt")
	public String percentDownTxt;
	@SerializedName("location_txt")
	public String locationTxt;
	@SerializedName("timespan_txt")
	public String timespanTxt;

	@Override
	public String toString() {
		return
				"ZgmiRateTrends{"
				+ "fixed30YearInd='" + fixed30YearInd + '\''
				+ ", fixed20YearInd='" + fixed20YearInd + '\''
				+ ", fixed15YearInd='" + fixed15YearInd + '\''
				+ ", fixed10YearInd='" + fixed10YearInd + '\''
				+ ", arm7YearInd='" + arm7YearInd + '\''
				+ ", arm5YearInd='" + arm5YearInd + '\''
				+ ", arm3YearInd='" + arm3YearInd + '\''
				+ ", loanPurposeTxt='" + loanPurposeTxt + '\''
				+ ", creditScoreRatingTxt='" + creditScoreRatingTxt + '\''
				+ ", percentDownTxt='" + percentDownTxt + '\''
				+ ", locationTxt='" + locationTxt + '\''
				+ ", timespanTxt='" + timespanTxt + '\''
				+ "}";
	}
}
