/*
 * Holds one list of tag names under the key tag_nm; it is null when the key is absent and toString
 * prints it unquoted.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class PropertyTags {
    @SerializedName("tag_nm")
    public List<String> tags = null;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("PropertyTags{")
                .append("tagNm=").append(tags)
                .append('}')
                .toString();
    }
}
