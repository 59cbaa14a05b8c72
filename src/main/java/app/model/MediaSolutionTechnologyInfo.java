/*
 * Describes where and what a media element targeted, plus its content tags and ad placements, as
 * Gson-mapped fields with a logging toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public final class MediaSolutionTechnologyInfo {

    @SerializedName("target_location_txt")
    public String targetLocation;

    @SerializedName("target_source_txt")
    public String targetSource;

    @SerializedName("target_object_txt")
    public String targetObject;

    @Deprecated
    @SerializedName("content_tag_txt")
    public String contentTag;

    @SerializedName("content_tag_list")
    public List<String> contentTagList = null;

    /**
     * Gson fills this from a JSON object of keys to values, and a repeated key inside that object
     * makes parsing fail.
     */
    @SerializedName("ad_placements")
    public Map<String, String> adPlacements = null;

    @Override
    public String toString() {
        return "MediaSolutionTechnologyInfo{" +
                "targetLocationTxt='" + targetLocation + '\'' +
                ", targetSourceTxt='" + targetSource + '\'' +
                ", targetObjectTxt='" + targetObject + '\'' +
                ", contentTagTxt='" + contentTag + '\'' +
                ", contentTagList=" + contentTagList +
                ", adPlacements=" + adPlacements +
                '}';
    }
}
