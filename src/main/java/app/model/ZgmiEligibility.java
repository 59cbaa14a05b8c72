package app.model;

/**
 * Each field may be null. The timeline is free text, with no fixed set of values enforced here.
 */
public final class ZgmiEligibility {
    @json.JsonName("first_time_ind")
    public Boolean firstTime;

    @json.JsonName("timeline_txt")
    public String timeline;

    @json.JsonName("va_eligible_ind")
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
