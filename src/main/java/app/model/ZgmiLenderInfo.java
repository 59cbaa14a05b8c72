/*
 * Holds a lender id and its position in a list, both as strings from JSON; because the position is
 * text, "10" sorts before "2".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZgmiLenderInfo  {

	@SerializedName("lender_id")
	public String lenderId;
	@SerializedName("number_in_list_txt")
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
