package app.model;

/**
 * The move-in date, income, counts and lease length are all free text, so nothing here checks a
 * range or format.
 */
public final class RenterProfile {

	@l9.c_2("move_in_dt")
	public String moveInDt;
	@l9.c_2("income_txt")
	public String incomeTxt;
	@l9.c_2("credit_score_txt")
	public String creditScoreTxt;
	@l9.c_2("pets_ind")
	public Boolean petsInd;
	@l9.c_2("occupants_cnt_txt")
	public String occupantsCntTxt;
	@l9.c_2("lease_length_txt")
	public String leaseLengthTxt;
	@l9.c_2("bed_cnt_txt")
	public String bedCntTxt;
	@l9.c_2("parking_needed_ind")
	public Boolean parkingNeededInd;

	/**
	 * Every value, Booleans included, is quoted. Unset values print as 'null'.
	 */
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
