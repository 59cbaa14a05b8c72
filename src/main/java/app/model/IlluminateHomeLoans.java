/*
 * Holds a nullable loan flag and a selected-resource string from JSON; toString quotes both, so an
 * absent flag prints as hasLoanInd='null'.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class IlluminateHomeLoans  {

	@SerializedName("has_loan_ind")
	public Boolean hasLoanInd;
	@SerializedName("selected_resource_txt")
	public String selectedResourceTxt;

	@Override
	public String toString() {
		return
				"IlluminateHomeLoans{"
				+ "hasLoanInd='" + hasLoanInd + '\''
				+ ", selectedResourceTxt='" + selectedResourceTxt + '\''
				+ "}";
	}
}
