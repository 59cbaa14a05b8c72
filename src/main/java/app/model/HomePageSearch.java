package app.model;

public final class HomePageSearch  {

	/**
	 * Holds the raw search text as entered. When unset, toString prints 'null'.
	 */
	@l9.c_2("user_search_term_txt")
	public String userSearchTermTxt;

	@Override
	public String toString() {
		return "HomePageSearch{"
				+ "userSearchTermTxt='" + userSearchTermTxt + '\''
				+ '}';
	}
}
