/*
 * Holds the one search-term string bound from user_search_term_txt and prints it quoted, or as
 * 'null' when absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class HomePageSearch  {

	@SerializedName("user_search_term_txt")
	public String userSearchTermTxt;

	@Override
	public String toString() {
		return "HomePageSearch{"
				+ "userSearchTermTxt='" + userSearchTermTxt + '\''
				+ '}';
	}
}
