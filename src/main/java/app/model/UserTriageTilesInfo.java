/*
 * Records two lists of triage tile names, the current set and the new set, both null until Gson
 * sees their keys.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class UserTriageTilesInfo {
    @SerializedName("current_triage_tiles")
    public List<String> currentTriageTiles = null;

    @SerializedName("new_triage_tiles")
    public List<String> newTriageTiles = null;

    @Override
    public String toString() {
        // Lists print through List.toString, as in [a, b], with no quotes.
        return new StringBuilder()
                .append("UserTriageTilesInfo{")
                .append("currentTriageTiles=").append(currentTriageTiles)
                .append(", newTriageTiles=").append(newTriageTiles)
                .append('}')
                .toString();
    }
}
