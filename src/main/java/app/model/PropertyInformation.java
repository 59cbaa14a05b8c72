package app.model;

import java.util.List;

/**
 * Every list field starts null rather than empty. toString prints lists without quotes and scalar
 * values inside single quotes.
 */
public final class PropertyInformation {
    /**
     * The zpid and the zpid lists use Integer, while lotId, targetCommunityPlid and
     * providerListingId are Strings. Note that lotIds is a List<Integer> even though lotId is a
     * String.
     */
    @json.JsonName("zpid")
    public Integer zpid;

    @json.JsonName("lot_id")
    public String lotId;

    @json.JsonName("similar_homes_zpids")
    public List<Integer> similarHomesZpids = null;

    @json.JsonName("homes_for_you_zpids")
    public List<Integer> homesForYouZpids = null;

    @json.JsonName("saved_ind")
    public Boolean saved;

    @json.JsonName("imx_ind")
    public Boolean imx;

    @json.JsonName("lot_ids")
    public List<Integer> lotIds = null;

    /**
     * Deprecated fields keep their JSON keys and still appear in toString. Removing one changes
     * both the field set and the printed text.
     */
    @Deprecated
    @json.JsonName("other_available_plans")
    public List<String> otherAvailablePlans = null;

    @json.JsonName("other_available_plans_zpids")
    public List<Integer> otherAvailablePlansZpids = null;

    @json.JsonName("similar_rentals_zpids")
    public List<Integer> similarRentalsZpids = null;

    @json.JsonName("nearby_homes_zpids")
    public List<Integer> nearbyHomesZpids = null;

    @json.JsonName("nearby_rentals_zpids")
    public List<Integer> nearbyRentalsZpids = null;

    @json.JsonName("homes_in_community")
    public List<Integer> homesInCommunity = null;

    @json.JsonName("imx_2_ind")
    public Boolean imx2;

    @json.JsonName("tour_3d_ind")
    public Boolean tour3d;

    @json.JsonName("matterport_ind")
    public Boolean matterport;

    @json.JsonName("zillow_owned_exp_ind")
    public Boolean companyOwnedExp;

    @json.JsonName("showcase_hdp_ind")
    public Boolean showcaseHdp;

    @json.JsonName("third_party_vt_ind")
    public Boolean thirdPartyVt;

    @json.JsonName("video_ind")
    public Boolean video;

    @json.JsonName("target_property_zpid")
    public Integer targetPropertyZpid;

    @json.JsonName("target_community_plid")
    public String targetCommunityPlid;

    @json.JsonName("displayed_highlights")
    public List<String> displayedHighlights = null;

    /**
     * This field and showcaseHdp are separate fields with separate keys. Nothing here keeps them
     * equal.
     */
    @Deprecated
    @json.JsonName("hdp_showcase_ind")
    public Boolean hdpShowcase;

    @json.JsonName("nearby_rental_homes_impression_zpids")
    public List<Integer> nearbyRentalHomesImpressionZpids = null;

    @json.JsonName("broker_id")
    public String brokerId;

    @json.JsonName("room_for_rent_ind")
    public Boolean roomForRent;

    /**
     * This field is an Integer, while propertyTracingId is a String. The two are independent and
     * neither is filled from the other.
     */
    @Deprecated
    @json.JsonName("tracing_id")
    public Integer tracingId;

    @json.JsonName("property_tracing_id")
    public String propertyTracingId;

    @json.JsonName("tour_url_txt")
    public String tourUrl;

    @json.JsonName("provider_listing_id")
    public String providerListingId;

    /**
     * The print order differs from the declaration order. For example, imx2Ind and tour3dInd print
     * right after imxInd, before the lists.
     */
    @Override
    public String toString() {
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
