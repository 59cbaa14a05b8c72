/*
 * Groups collection tile names, fifteen numbered lists of Integer ids, a tracing id, image ids,
 * flex-spot types and values, and a banner rank, each bound by Gson to its JSON key. The type has
 * no logic beyond toString, and every list starts as null.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class HomeRecommendations  {

	@SerializedName("collection_tiles")
	public List<String> collectionTiles = null;
	/**
	 * The personalized collections are fifteen separate fields rather than one list, numbered 01
	 * to 15 with two digits to match their keys; Gson ignores a sixteenth key in the JSON by
	 * default, since no field maps to it.
	 */
	@SerializedName("personalized_collection_01")
	public List<Integer> personalizedCollection01 = null;
	@SerializedName("personalized_collection_02")
	public List<Integer> personalizedCollection02 = null;
	@SerializedName("personalized_collection_03")
	public List<Integer> personalizedCollection03 = null;
	@SerializedName("personalized_collection_04")
	public List<Integer> personalizedCollection04 = null;
	@SerializedName("personalized_collection_05")
	public List<Integer> personalizedCollection05 = null;
	@SerializedName("personalized_collection_06")
	public List<Integer> personalizedCollection06 = null;
	@SerializedName("personalized_collection_07")
	public List<Integer> personalizedCollection07 = null;
	@SerializedName("personalized_collection_08")
	public List<Integer> personalizedCollection08 = null;
	@SerializedName("personalized_collection_09")
	public List<Integer> personalizedCollection09 = null;
	@SerializedName("personalized_collection_10")
	public List<Integer> personalizedCollection10 = null;
	@SerializedName("personalized_collection_11")
	public List<Integer> personalizedCollection11 = null;
	@SerializedName("personalized_collection_12")
	public List<Integer> personalizedCollection12 = null;
	@SerializedName("personalized_collection_13")
	public List<Integer> personalizedCollection13 = null;
	@SerializedName("personalized_collection_14")
	public List<Integer> personalizedCollection14 = null;
	@SerializedName("personalized_collection_15")
	public List<Integer> personalizedCollection15 = null;
	/**
	 * Gson's string adapter also accepts a JSON number here and stores its text, so 123 becomes
	 * "123".
	 */
	@SerializedName("tracing_id")
	public String tracingId;
	@SerializedName("displayed_image_ids")
	public List<Integer> displayedImageIds = null;
	/**
	 * Flex-spot types and values are two independent lists; nothing here pairs the i-th type with
	 * the i-th value or checks that their lengths match.
	 */
	@SerializedName("displayed_flex_spot_types")
	public List<String> displayedFlexSpotTypes = null;
	@SerializedName("displayed_flex_spot_values")
	public List<String> displayedFlexSpotValues = null;
	/**
	 * Boxed so an absent rank stays null rather than 0; toString prints it quoted, e.g.
	 * zhlBannerRankNb='2'.
	 */
	@SerializedName("zhl_banner_rank_nb")
	public Integer zhlBannerRankNb;

	@Override
	public String toString() {
		return "HomeRecommendations{"
				+ "collectionTiles=" + collectionTiles
				+ ", personalizedCollection01=" + personalizedCollection01
				+ ", personalizedCollection02=" + personalizedCollection02
				+ ", personalizedCollection03=" + personalizedCollection03
				+ ", personalizedCollection04=" + personalizedCollection04
				+ ", personalizedCollection05=" + personalizedCollection05
				+ ", personalizedCollection06=" + personalizedCollection06
				+ ", personalizedCollection07=" + personalizedCollection07
				+ ", personalizedCollection08=" + personalizedCollection08
				+ ", personalizedCollection09=" + personalizedCollection09
				+ ", personalizedCollection10=" + personalizedCollection10
				+ ", personalizedCollection11=" + personalizedCollection11
				+ ", personalizedCollection12=" + personalizedCollection12
				+ ", personalizedCollection13=" + personalizedCollection13
				+ ", personalizedCollection14=" + personalizedCollection14
				+ ", personalizedCollection15=" + personalizedCollection15
				+ ", tracingId='" + tracingId + '\''
				+ ", displayedImageIds=" + displayedImageIds
				+ ", displayedFlexSpotTypes=" + displayedFlexSpotTypes
				+ ", displayedFlexSpotValues=" + displayedFlexSpotValues
				+ ", zhlBannerRankNb='" + zhlBannerRankNb + '\''
				+ '}';
	}
}
