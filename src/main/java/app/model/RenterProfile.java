/*
 * Holds a renter's answers as Gson-bound fields: move-in date, income, credit score, occupants,
 * lease length and bed count stay as text, and pets and parking are nullable Booleans.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class RenterProfile {

	/**
	 * The date is kept as the raw string; nothing here parses or validates it.
	 */
	@SerializedName("move_in_dt")
	public String moveInDt;
	@SerializedName("income_txt")
	public String incomeTxt;
	@SerializedName("credit_score_txt")
	public String creditScoreTxt;
	@SerializedName("pets_ind")
	public Boolean petsInd;
	@SerializedName("occupants_cnt_txt")
	public String occupantsCntTxt;
	@SerializedName("lease_length_txt")
	public String leaseLengthTxt;
	@SerializedName("bed_cnt_txt")
	public String bedCntTxt;
	@SerializedName("parking_needed_ind")
	public Boolean parkingNeededInd;

	@Override
	public String toString() {
		return
				"RenterProfile{"
				+ "moveInDt='" + moveInDt + '\''
				+ ", incomeTxt='" + incomeTxt + '\''
				+ ", creditScoreTxt='" + creditScoreTxt + '\''
				+ ", petsInd='" + petsInd + '\''
				+ ", occupantsCntTxt='" + occupantsCntTxt + '\''
				+ ", leaseLengthTxt='" + leaseLengthTxt + '\''
				+ ", bedCntTxt='" + bedCntTxt + '\''
				+ ", parkingNeededInd='" + parkingNeededInd + '\''
				+ "}";
	}
}
