package app.model;

public final class PropertyQuestionnaire {
    /**
     * Unlike the Integer questionNb, versionNb is text, so version values are never parsed as
     * numbers.
     */
    @l9.c_2("version_nb")
    public String versionNb;

    @l9.c_2("question_nb")
    public Integer questionNb;

    @l9.c_2("question_txt")
    public String questionTxt;

    @l9.c_2("miso_id")
    public String questionnaireId;

    /**
     * Values above 2,147,483,647 cannot fit in this Integer.
     */
    @l9.c_2("zpid")
    public Integer zpid;

    @l9.c_2("miso_market_txt")
    public String marketTxt;

    @l9.c_2("entry_source_txt")
    public String entrySourceTxt;

    @l9.c_2("qx_refresh_ind")
    public Boolean qxRefreshInd;

    /**
     * The labels for questionnaireId and marketTxt follow the annotation keys, not the field
     * names.
     */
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
