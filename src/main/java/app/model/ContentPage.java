package app.model;

import app.json.JsonKey;

import java.util.List;

/**
 * Both lists start null, not empty. toString prints them unquoted, so an absent list shows null
 * and an empty one shows [].
 */
@SuppressWarnings("unused")
public final class ContentPage {

    @JsonKey("displayed_button_txt")
    public List<String> displayedButton = null;

    @JsonKey("displayed_field_txt")
    public List<String> displayedField = null;

    @Override
    public String toString() {
        return "ContentPage{" +
                "displayedButtonTxt=" + displayedButton +
                ", displayedFieldTxt=" + displayedField +
                '}';
    }
}
