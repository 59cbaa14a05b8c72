/*
 * Describes a property as seen in one event: its zpid and lot, many lists of related zpids shown
 * alongside it, media and feature flags, and ids for targets, brokers, tracing and the provider
 * listing. Gson fills every field from snake_case keys, and any field may be null, including each
 * list, which starts null and stays so when its key is missing. Three fields carry @Deprecated,
 * which only warns Java callers at compile time; Gson still reads and writes them.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class PropertyInformation {
    /**
     * zpid is an Integer, so a JSON value with a fraction or outside int range makes Gson reject
     * the payload; each element of the zpid lists has the same limit.
     */
    @SerializedName("zpid")
    public Integer zpid;

    /**
     * lotId is a single String, while lotIds below is a list of Integer; the two are not kept in
     * sync.
     */
    @SerializedName("lot_id")
    public String lotId;

    @SerializedName("similar_homes_zpids")
    public List<Integer> similarHomesZpids = null;

    @SerializedName("homes_for_you_zpids")
    public List<Integer> homesForYouZpids = null;

    @SerializedName("saved_ind")
    public Boolean saved;

    @SerializedName("imx_ind")
    public Boolean imx;

    @SerializedName("lot_ids")
    public List<Integer> lotIds = null;

    /**
     * This list is deprecated but still mapped; it holds strings, while
     * other_available_plans_zpids beside it holds Integer ids.
     */
    @Deprecated
    @SerializedName("other_available_plans")
    public List<String> otherAvailablePlans = null;

    @SerializedName("other_available_plans_zpids")
    public List<Integer> otherAvailablePlansZpids = null;

    @SerializedName("similar_rentals_zpids")
    public List<Integer> similarRentalsZpids = null;

    @SerializedName("nearby_homes_zpids")
    public List<Integer> nearbyHomesZpids = null;

    @SerializedName("nearby_rentals_zpids")
    public List<Integer> nearbyRentalsZpids = null;

    @SerializedName("homes_in_community")
    public List<Integer> homesInCommunity = null;

    @SerializedName("imx_2_ind")
    public Boolean imx2;

    @SerializedName("tour_3d_ind")
    public Boolean tour3d;

    @SerializedName("matterport_ind")
    public Boolean matterport;

    /**
     * The Java name differs from the JSON key it binds to; keep the annotation string unchanged
     * when renaming the field, or the value stops arriving.
     */
    @SerializedName("zillow_owned_exp_ind")
    public Boolean companyOwnedExp;

    @SerializedName("showcase_hdp_ind")
    public Boolean showcaseHdp;

    @SerializedName("third_party_vt_ind")
    public Boolean thirdPartyVt;

    @SerializedName("video_ind")
    public Boolean video;

    @SerializedName("target_property_zpid")
    public Integer targetPropertyZpid;

    @SerializedName("target_community_plid")
    public String targetCommunityPlid;

    @SerializedName("displayed_highlights")
    public List<String> displayedHighlights = null;

    /**
     * This deprecated flag has a key close to showcase_hdp_ind above; the two map independently
     * and may both be set.
     */
    @Deprecated
    @SerializedName("hdp_showcase_ind")
    public Boolean hdpShowcase;

    @SerializedName("nearby_rental_homes_impression_zpids")
    public List<Integer> nearbyRentalHomesImpressionZpids = null;

    @SerializedName("broker_id")
    public String brokerId;

    @SerializedName("room_for_rent_ind")
    public Boolean roomForRent;

    /**
     * This deprecated Integer tracing id sits beside the String property_tracing_id below; Gson
     * still fills whichever of the two keys appear.
     */
    @Deprecated
    @SerializedName("tracing_id")
    public Integer tracingId;

    @SerializedName("property_tracing_id")
    public String propertyTracingId;

    @SerializedName("tour_url_txt")
    public String tourUrl;

    @SerializedName("provider_listing_id")
    public String providerListingId;

    @Override
    public String toString() {
        // saved, imx, imx2 and tour3d print before the lists, so the output order does not follow
        // declaration order; lists print unquoted and scalars in single quotes.
        return new StringBuilder()
                .append("PropertyInformation{")
                .append("zpid='").append(zpid).append('\'')
                .append(", lotId='").append(lotId).append('\'')
                .append(", savedInd='").append(saved).append('\'')
                .append(", imxInd='").append(imx).append('\'')
                .append(", imx2Ind='").append(imx2).append('\'')
                .append(", tour3dInd='").append(tour3d).append('\'')
                .append(", similarHomesZpids=").append(similarHomesZpids)
                .append(", homesForYouZpids=").append(homesForYouZpids)
                .append(", lotIds=").append(lotIds)
                .append(", otherAvailablePlans=").append(otherAvailablePlans)
                .append(", otherAvailablePlansZpids=").append(otherAvailablePlansZpids)
                .append(", similarRentalsZpids=").append(similarRentalsZpids)
                .append(", nearbyHomesZpids=").append(nearbyHomesZpids)
                .append(", nearbyRentalsZpids=").append(nearbyRentalsZpids)
                .append(", homesInCommunity=").append(homesInCommunity)
                .append(", matterportInd='").append(matterport).append('\'')
                .append(", acmeOwnedExpInd='").append(companyOwnedExp).append('\'')
                .append(", showcaseHdpInd='").append(showcaseHdp).append('\'')
                .append(", thirdPartyVtInd='").append(thirdPartyVt).append('\'')
                .append(", videoInd='").append(video).append('\'')
                .append(", targetPropertyZpid='").append(targetPropertyZpid).append('\'')
                .append(", targetCommunityPlid='").append(targetCommunityPlid).append('\'')
                .append(", displayedHighlights=").append(displayedHighlights)
                .append(", hdpShowcaseInd='").append(hdpShowcase).append('\'')
                .append(", nearbyRentalHomesImpressionZpids=").append(nearbyRentalHomesImpressionZpids)
                .append(", brokerId='").append(brokerId).append('\'')
                .append(", roomForRentInd='").append(roomForRent).append('\'')
                .append(", tracingId='").append(tracingId).append('\'')
                .append(", propertyTracingId='").append(propertyTracingId).append('\'')
                .append(", tourUrlTxt='").append(tourUrl).append('\'')
                .append(", providerListingId='").append(providerListingId).append('\'')
                .append('}')
                .toString();
    }
}
