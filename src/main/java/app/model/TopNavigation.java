package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The three level texts are independent. A deeper level can be set while a shallower one is null,
 * and nothing here prevents it.
 */
public final class TopNavigation {

    /**
     * Destination (target url of the click).
     */
    @SerializedName("target_url")
    public String targetUrl;

    /**
     * Level 1 item text.
     */
    @SerializedName("level_one_txt")
    public String levelOneTxt;

    /**
     * Level 2 item text.
     */
    @SerializedName("level_two_txt")
    public String levelTwoTxt;

    /**
     * Level 3 item text.
     */
    @SerializedName("level_three_txt")
    public String levelThreeTxt;

    @Override
    public String toString(){
        // Null fields print as 'null' within the quotes.
        return "TopNavigation{"+"targetUrl='"+targetUrl+'\''+", levelOneTxt='"+levelOneTxt+'\''+", levelTwoTxt='"+levelTwoTxt+'\''+", levelThreeTxt='"+levelThreeTxt+'\''+'}';
    }
}
