/*
 * Wraps a single list of Integer ids bound by Gson from the displayed_zpid key; the list stays
 * null until that key is present.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class CompareHome  {

	@SerializedName("displayed_zpid")
	public List<Integer> displayedZpid = null;

	@Override
	public String toString() {
		return
				"CompareHome{"
				+ "displayedZpid=" + displayedZpid
				+ "}";
	}
}
