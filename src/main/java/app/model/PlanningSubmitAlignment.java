/*
 * Holds one text value that Gson reads from or writes to the JSON key alignment_txt, and prints it
 * in toString for logs.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model POJO for holding an alignment.
 */
public final class PlanningSubmitAlignment {
    @SerializedName("alignment_txt")
    public String alignmentTxt;

    @Override
    public String toString() {
        return "CxnPlanningSubmitAlignment{"
                + "alignmentTxt='" + alignmentTxt + '\''
                + '}';
    }
}
