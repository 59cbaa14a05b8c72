/*
 * Records a forgot-password screen's title, its shown buttons and a version, read from JSON by
 * Gson.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class ForgotPassword {
    @SerializedName("title_nm")
    public String title;

    @SerializedName("displayed_button_txt")
    public List<String> displayedButtons = null;

    /**
     * version_nb is bound to a String, so Gson keeps a numeric JSON value as its text instead of
     * parsing it as a number.
     */
    @SerializedName("version_nb")
    public String version;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("ForgotPassword{")
                .append("titleNm='").append(title).append('\'')
                .append(", displayedButtonTxt=").append(displayedButtons)
                .append(", versionNb='").append(version).append('\'')
                .append('}')
                .toString();
    }
}
