/*
 * Holds one funnel starting-point code bound from funnel_starting_point_cd and prints it quoted,
 * or as 'null' when the key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class RiEntryPointsInfo  {

	@SerializedName("funnel_starting_point_cd")
	public String funnelStartingPointCd;

	@Override
	public String toString() {
		return
				"RiEntryPointsInfo{"
				+ "funnelStartingPointCd='" + funnelStartingPointCd + '\''
				+ "}";
	}
}
