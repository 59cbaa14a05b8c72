/*
 * Records the button texts that were shown as a list and the one that was used as a single string.
 * The list starts null and is omitted from Gson output until assigned.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RentalApplicationTerm {

    @SerializedName("displayed_button_txt")
    public List<String> displayedButtonTxt = null;

    @SerializedName("interaction_button_txt")
    public String interactionButtonTxt;

    @Override
    public String toString() {
        return "RentalApplicationTerm{" +
                "displayedButtonTxt=" + displayedButtonTxt +
                ", interactionButtonTxt='" + interactionButtonTxt + '\'' +
                '}';
    }
}
