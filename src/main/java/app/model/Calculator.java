/*
 * Holds one calculator screen's title, interaction button text and the lists of buttons and fields
 * it shows, bound by Gson to snake_case JSON keys, and prints them for logs through toString.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class Calculator {
    /**
     * The list starts null, so a payload without this key leaves null rather than an empty list,
     * and toString then prints displayedButton=null.
     */
    @SerializedName("displayed_button")
    public List<String> displayedButtons = null;

    @SerializedName("title_txt")
    public String title;

    @SerializedName("displayed_field")
    public List<String> displayedFields = null;

    @SerializedName("interaction_button_txt")
    public String interactionButton;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("Calculator{")
                .append("titleTxt='").append(title).append('\'')
                .append(", displayedButton=").append(displayedButtons)
                .append(", displayedField=").append(displayedFields)
                .append(", interactionButtonTxt='").append(interactionButton).append('\'')
                .append('}')
                .toString();
    }
}
