package app.model;

/**
 * Every value is a String, counts and indexes included, so no range is checked and "3" and "03"
 * are different values.
 */
public final class RmxMediaDetails {

	@l9.c_2("media_viewer_txt")
	public String mediaViewerTxt;
	@l9.c_2("thirdpartytour_url_txt")
	public String thirdpartytourUrlTxt;
	/**
	 * Parse these totals before doing arithmetic: "12" + "3" concatenates to "123".
	 */
	@l9.c_2("total_panos_txt")
	public String totalPanosTxt;
	@l9.c_2("total_photos_txt")
	public String totalPhotosTxt;
	@l9.c_2("total_floors_txt")
	public String totalFloorsTxt;
	@l9.c_2("vrmodel_id_txt")
	public String vrmodelIdTxt;
	@l9.c_2("floorplan_id_txt")
	public String floorplanIdTxt;
	@l9.c_2("pano_id_txt")
	public String panoIdTxt;
	@l9.c_2("photo_id_txt")
	public String photoIdTxt;
	@l9.c_2("room_name_txt")
	public String roomNameTxt;
	/**
	 * The floor index is text, so it has no numeric order or lower bound here.
	 */
	@l9.c_2("floor_index_txt")
	public String floorIndexTxt;
	@l9.c_2("floor_name_txt")
	public String floorNameTxt;
	@l9.c_2("other_txt")
	public String otherTxt;

	@Override
	public String toString() {
		return
				"RmxMediaDetails{"
				+ "mediaViewerTxt='" + mediaViewerTxt + '\''
				+ ", thirdpartytourUrlTxt='" + thirdpartytourUrlTxt + '\''
				+ ", totalPanosTxt='" + totalPanosTxt + '\''
				+ ", totalPhotosTxt='" + totalPhotosTxt + '\''
				+ ", totalFloorsTxt='" + totalFloorsTxt + '\''
				+ ", vrmodelIdTxt='" + vrmodelIdTxt + '\''
				+ ", floorplanIdTxt='" + floorplanIdTxt + '\''
				+ ", panoIdTxt='" + panoIdTxt + '\''
				+ ", photoIdTxt='" + photoIdTxt + '\''
				+ ", roomNameTxt='" + roomNameTxt + '\''
				+ ", floorIndexTxt='" + floorIndexTxt + '\''
				+ ", floorNameTxt='" + floorNameTxt + '\''
				+ ", otherTxt='" + otherTxt + '\''
				+ "}";
	}
}
