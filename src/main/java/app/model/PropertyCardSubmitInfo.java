/*
 * Records four facts about a submitted property card: two page-type flags, a provider listing id
 * and a paid-status flag, all nullable and mapped by Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class PropertyCardSubmitInfo {
    /**
     * bdp and hdp are separate Booleans, so the code allows both to be true, both false, or either
     * to be null.
     */
    @SerializedName("is_bdp_ind")
    public Boolean bdp;

    @SerializedName("is_hdp_ind")
    public Boolean hdp;

    @SerializedName("provider_listing_id")
    public String providerListingId;

    @SerializedName("is_paid_status_ind")
    public Boolean paidStatus;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("PropertyCardSubmitInfo{")
                .append("isBdpInd='").append(bdp).append('\'')
                .append(", isHdpInd='").append(hdp).append('\'')
                .append(", providerListingId='").append(providerListingId).append('\'')
                .append(", isPaidStatusInd='").append(paidStatus).append('\'')
                .append('}')
                .toString();
    }
}
