/*
 * Holds one modal dwell time as an Integer, null when the key is absent; this code sets no unit
 * for it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class UserSessionEnrichment {
    @SerializedName("modal_dwell_time_nb")
    public Integer modalDwellTime;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("UserSessionEnrichment{")
                .append("modalDwellTimeNb='").append(modalDwellTime).append('\'')
                .append('}')
                .toString();
    }
}
