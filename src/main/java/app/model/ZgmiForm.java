package app.model;

import java.util.List;

public final class ZgmiForm  {

	@l9.c_2("form_question_txt")
	public String formQuestionTxt;
	@l9.c_2("displayed_button_txt")
	public List<String> displayedButtonTxt = null;
	/**
	 * Despite the _nb suffix this is a String, so versions are compared as text, not as numbers.
	 */
	@l9.c_2("version_nb")
	public String versionNb;

	@Override
	public String toString() {
		return "ZgmiForm{"
				+ "formQuestionTxt='" + formQuestionTxt + '\''
				+ ", displayedButtonTxt=" + displayedButtonTxt
				+ ", versionNb='" + versionNb + '\''
				+ '}';
	}
}
