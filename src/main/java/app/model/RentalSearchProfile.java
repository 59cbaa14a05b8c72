/*
 * Holds a boxed Integer income and a text timeframe code for Gson. Both are null until set, and
 * toString quotes each, e.g. '50000'.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class RentalSearchProfile {

    @SerializedName("income_nb")
    public Integer incomeNb;

    @SerializedName("timeframe_cd")
    public String timeframeCd;

    @Override
    public String toString() {
        return "RentalSearchProfile{" +
                "incomeNb='" + incomeNb + '\'' +
                ", timeframeCd='" + timeframeCd + '\'' +
                '}';
    }
}
