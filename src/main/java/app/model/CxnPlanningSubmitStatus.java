/*
 * Holds one status text that Gson reads from and writes to JSON, and prints it in quotes through
 * toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class CxnPlanningSubmitStatus {

    @SerializedName("status_txt")
    public String statusTxt;


    @Override
    public String toString() {
        return "CxnPlanningSubmitStatus{" +
                "statusTxt='" + statusTxt + '\'' +
                '}';
    }
}
