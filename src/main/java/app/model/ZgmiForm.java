/*
 * Holds a form question, the list of displayed button labels and a version, bound from JSON; the
 * label list is null until its key appears.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class ZgmiForm  {

	@SerializedName("form_question_txt")
	public String formQuestionTxt;
	@SerializedName("displayed_button_txt")
	public List<String> displayedButtonTxt = null;
	/**
	 * versionNb is a String, so a JSON 2 is stored as "2".
	 */
	@SerializedName("version_nb")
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
