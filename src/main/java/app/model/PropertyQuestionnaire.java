/*
 * Carries one questionnaire question as Gson binds it from JSON, each public field tied to a
 * snake_case key by its SerializedName annotation. All fields are boxed types, so any key missing
 * from the JSON leaves its field null rather than zero or false.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class PropertyQuestionnaire {
    @SerializedName("version_nb")
    public String versionNb;

    @SerializedName("question_nb")
    public Integer questionNb;

    @SerializedName("question_txt")
    public String questionTxt;

    /**
     * Gson binds this field to the miso_id key, not to its Java name, so renaming the field leaves
     * the JSON mapping intact; toString labels it misoId.
     */
    @SerializedName("miso_id")
    public String questionnaireId;

    @SerializedName("zpid")
    public Integer zpid;

    @SerializedName("miso_market_txt")
    public String marketTxt;

    @SerializedName("entry_source_txt")
    public String entrySourceTxt;

    @SerializedName("qx_refresh_ind")
    public Boolean qxRefreshInd;

    @Override
    public String toString() {
        return "MisoQuestionnaire{"
                + "versionNb='"
                + versionNb
                + '\''
                + ", questionNb='"
                + questionNb
                + '\''
                + ", questionTxt='"
                + questionTxt
                + '\''
                + ", misoId='"
                + questionnaireId
                + '\''
                + ", zpid='"
                + zpid
                + '\''
                + ", misoMarketTxt='"
                + marketTxt
                + '\''
                + ", entrySourceTxt='"
                + entrySourceTxt
                + '\''
                + ", qxRefreshInd='"
                + qxRefreshInd
                + '\''
                + '}';
    }
}
