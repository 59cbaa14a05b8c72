package app.model;

public final class RiEntryPointsInfo  {

	/**
	 * This code is a free String, and no allowed values are checked here.
	 */
	@l9.c_2("funnel_starting_point_cd")
	public String funnelStartingPointCd;

	@Override
	public String toString() {
		return
				"RiEntryPointsInfo{"
				+ "funnelStartingPointCd='" + funnelStartingPointCd + '\''
				+ "}";
	}
}
