/*
 * Wraps the list of displayed zpids as Integers; Gson leaves it null when displayed_zpid is
 * missing.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class YourHome {
    @SerializedName("displayed_zpid")
    public List<Integer> displayedZpids = null;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("YourHome{")
                .append("displayedZpid=").append(displayedZpids)
                .append('}')
                .toString();
    }
}
