package app.model;

public final class ZgmiLenderInfo  {

	@l9.c_2("lender_id")
	public String lenderId;
	/**
	 * The list position is stored as text, so as Strings "10" sorts before "2".
	 */
	@l9.c_2("number_in_list_txt")
	public String numberInListTxt;

	@Override
	public String toString() {
		return
				"ZgmiLenderInfo{"
				+ "lenderId='" + lenderId + '\''
				+ ", numberInListTxt='" + numberInListTxt + '\''
				+ "}";
	}
}
