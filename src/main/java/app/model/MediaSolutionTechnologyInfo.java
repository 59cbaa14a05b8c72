package app.model;

import app.json.JsonKey;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public final class MediaSolutionTechnologyInfo {

    @JsonKey("target_location_txt")
    public String targetLocation;

    @JsonKey("target_source_txt")
    public String targetSource;

    @JsonKey("target_object_txt")
    public String targetObject;

    /**
     * This deprecated single tag is kept beside contentTagList. toString still prints both, so
     * either may carry data.
     */
    @Deprecated
    @JsonKey("content_tag_txt")
    public String contentTag;

    @JsonKey("content_tag_list")
    public List<String> contentTagList = null;

    /**
     * The map starts null. toString uses Map.toString, e.g. {top=abc}.
     */
    @JsonKey("ad_placements")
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
