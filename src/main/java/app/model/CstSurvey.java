package app.model;

import app.json.JsonKey;

/**
 * Both fields are nullable. toString labels surveyName as surveyNm, matching its key.
 */
@SuppressWarnings("unused")
public final class CstSurvey {

    @JsonKey("survey_nm")
    public String surveyName;

    @JsonKey("survey_instance_id")
    public String surveyInstanceId;

    @Override
    public String toString()  {
        return "CstSurvey{" +
                "surveyNm='" + surveyName + '\'' +
                ", surveyInstanceId='" + surveyInstanceId + '\'' +
                '}';
    }
}
