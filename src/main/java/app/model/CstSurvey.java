/*
 * Records which survey instance was shown, as two Gson-mapped String fields under snake_case JSON
 * keys, plus a toString that quotes both values.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class CstSurvey {

    @SerializedName("survey_nm")
    public String surveyName;

    @SerializedName("survey_instance_id")
    public String surveyInstanceId;

    @Override
    public String toString()  {
        return "CstSurvey{" +
                "surveyNm='" + surveyName + '\'' +
                ", surveyInstanceId='" + surveyInstanceId + '\'' +
                '}';
    }
}
