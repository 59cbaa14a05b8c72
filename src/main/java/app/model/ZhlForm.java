/*
 * Holds one form event, made up of its type, question text, displayed buttons and a version
 * string, mapped to JSON keys through Gson with a logging toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public final class ZhlForm {

    @SerializedName("form_type_cd")
    public String formTypeCd;

    @SerializedName("form_question_txt")
    public String formQuestion;

    /**
     * Printed unquoted in toString, so an empty list shows as displayedButtonTxt=[].
     */
    @SerializedName("displayed_button_txt")
    public List<String> displayedButton = null;

    @SerializedName("version_nb")
    public String versionNb;

    @Override
    public String toString()  {
        return "ZhlForm{" +
        	"formTypeCd='" + formTypeCd + '\'' +
                ", formQuestionTxt='" + formQuestion + '\'' +
                ", displayedButtonTxt=" + displayedButton +
                ", versionNb='" + versionNb + '\'' +
                '}';
    }
}
