/*
 * Wraps one Gson-bound flag for whether upcoming tours are enabled; it stays null when the key is
 * absent and is echoed by toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class CaptureUpcomingTours {
    @SerializedName("upcoming_tours_enabled_ind")
    public Boolean upcomingToursEnabled;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("CaptureUpcomingTours{")
                .append("upcomingToursEnabledInd='").append(upcomingToursEnabled).append('\'')
                .append('}')
                .toString();
    }
}
