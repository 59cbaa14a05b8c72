/*
 * Carries the lists of buttons and fields shown on a content page, each bound to a JSON array key
 * through Gson, with a toString that prints both lists unquoted.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public final class ContentPage {

    @SerializedName("displayed_button_txt")
    public List<String> displayedButton = null;

    @SerializedName("displayed_field_txt")
    public List<String> displayedField = null;

    @Override
    public String toString() {
        return "ContentPage{" +
                "displayedButtonTxt=" + displayedButton +
                ", displayedFieldTxt=" + displayedField +
                '}';
    }
}
