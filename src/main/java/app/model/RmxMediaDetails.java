/*
 * Holds media-viewer details bound by Gson, all as strings: viewer, tour link, pano, photo and
 * floor totals, ids, room and floor names and an open other field.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class RmxMediaDetails {

	@SerializedName("media_viewer_txt")
	public String mediaViewerTxt;
	@SerializedName("thirdpartytour_url_txt")
	public String thirdpartytourUrlTxt;
	/**
	 * The totals are text, not numbers, so a JSON 12 is stored as "12" and must be parsed before
	 * any arithmetic.
	 */
	@SerializedName("total_panos_txt")
	public String totalPanosTxt;
	@SerializedName("total_photos_txt")
	public String totalPhotosTxt;
	@SerializedName("total_floors_txt")
	public String totalFloorsTxt;
	@SerializedName("vrmodel_id_txt")
	public String vrmodelIdTxt;
	@SerializedName("floorplan_id_txt")
	public String floorplanIdTxt;
	@SerializedName("pano_id_txt")
	public String panoIdTxt;
	@SerializedName("photo_id_txt")
	public String photoIdTxt;
	@SerializedName("room_name_txt")
	public String roomNameTxt;
	/**
	 * The floor index is also text, so sorting these values puts "10" before "2".
	 */
	@SerializedName("floor_index_txt")
	public String floorIndexTxt;
	@SerializedName("floor_name_txt")
	public String floorNameTxt;
	@SerializedName("other_txt")
	public String otherTxt;

	/**
	 * Every field prints quoted, with 'null' for any key absent from the JSON.
	 */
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
