/*
 * Holds three eligibility answers (first-time status, timeline text and VA eligibility), bound by
 * Gson and echoed by toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZgmiEligibility {
    /**
     * Both flags are nullable Booleans, and timeline_txt stays free text, with no fixed set of
     * values checked.
     */
    @SerializedName("first_time_ind")
    public Boolean firstTime;

    @SerializedName("timeline_txt")
    public String timeline;

    @SerializedName("va_eligible_ind")
    public Boolean vaEligible;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("ZgmiABC{")
                .append("firstTimeInd='").append(firstTime).append('\'')
                .append(", timelineTxt='").append(timeline).append('\'')
                .append(", vaEligibleInd='").append(vaEligible).append('\'')
                .append('}')
                .toString();
    }
}
