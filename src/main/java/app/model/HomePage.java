/*
 * Keeps a deprecated string list from displayed_zpid beside an Integer list from displayed_zpids;
 * each fills only from its own key, and toString prints both.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class HomePage  {

	@SerializedName("displayed_zpid")
	@Deprecated
	public List<String> displayedZpid = null;
	@SerializedName("displayed_zpids")
	public List<Integer> displayedZpids = null;

	@Override
	public String toString() {
		return "HomePage{"
				+ "displayedZpid=" + displayedZpid
				+ ", displayedZpids=" + displayedZpids
				+ '}';
	}
}
