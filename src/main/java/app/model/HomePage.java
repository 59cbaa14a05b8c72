package app.model;

import java.util.List;

public final class HomePage  {

	/**
	 * This deprecated String list sits beside the Integer list displayedZpids. toString prints
	 * both.
	 */
	@l9.c_2("displayed_zpid")
	@Deprecated
	public List<String> displayedZpid = null;
	@l9.c_2("displayed_zpids")
	public List<Integer> displayedZpids = null;

	@Override
	public String toString() {
		return "HomePage{"
				+ "displayedZpid=" + displayedZpid
				+ ", displayedZpids=" + displayedZpids
				+ '}';
	}
}
