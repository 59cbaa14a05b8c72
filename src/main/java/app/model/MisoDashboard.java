/*
 * Holds the state of a dashboard view, made up of identifiers, market and entry source, whether
 * the user was authenticated, and the offers shown. All of these are bound to JSON keys through
 * Gson, with a logging toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public final class MisoDashboard {

    @SerializedName("version_nb")
    public String versionNb;

    @SerializedName("miso_id")
    public String misoId;

    /**
     * Integer limits zpid to 2147483647. A larger JSON number, or one with a fractional part such
     * as 12.5, makes Gson's parse fail.
     */
    @SerializedName("zpid")
    public Integer zpid;

    @SerializedName("miso_market_txt")
    public String misoMarketTxt;

    @SerializedName("entry_source_txt")
    public String entrySourceTxt;

    @SerializedName("auth_ind")
    public Boolean authInd;

    @SerializedName("offers_displayed_txt")
    public List<String> offersDisplayedTxt = null;

    @SerializedName("offers_displayed_amt")
    public List<String> offersDisplayedAmt = null;

    @SerializedName("offer_refresh_ind")
    public Boolean offerRefreshInd;

    @Override
    public String toString()  {
	// Lists print through List.toString without quotes, e.g. offersDisplayedTxt=[a, b], while
	// scalar values are quoted.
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
