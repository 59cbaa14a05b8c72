package app.model;

import app.json.JsonKey;

import java.util.List;

@SuppressWarnings("unused")
public final class MisoDashboard {

    @JsonKey("version_nb")
    public String versionNb;

    @JsonKey("miso_id")
    public String misoId;

    /**
     * This zpid is an Integer, the same type SavedHome uses in its zpid lists.
     */
    @JsonKey("zpid")
    public Integer zpid;

    @JsonKey("miso_market_txt")
    public String misoMarketTxt;

    @JsonKey("entry_source_txt")
    public String entrySourceTxt;

    @JsonKey("auth_ind")
    public Boolean authInd;

    /**
     * Both lists start null and hold Strings. Displayed amounts are therefore text here, not
     * numbers.
     */
    @JsonKey("offers_displayed_txt")
    public List<String> offersDisplayedTxt = null;

    @JsonKey("offers_displayed_amt")
    public List<String> offersDisplayedAmt = null;

    @JsonKey("offer_refresh_ind")
    public Boolean offerRefreshInd;

    @Override
    public String toString()  {
	// Only the two lists print unquoted. Every scalar, including zpid and authInd, is wrapped in
	// quotes.
	return "MisoDashboard{" +
		"versionNb='" + versionNb + '\'' +
		", misoId='" + misoId + '\'' +
		", zpid='" + zpid + '\'' +
		", misoMarketTxt='" + misoMarketTxt + '\'' +
		", entrySourceTxt='" + entrySourceTxt + '\'' +
		", authInd='" + authInd + '\'' +
		", offersDisplayedTxt=" + offersDisplayedTxt +
		", offersDisplayedAmt=" + offersDisplayedAmt +
		", offerRefreshInd='" + offerRefreshInd + '\'' +
		'}';
    }
}
