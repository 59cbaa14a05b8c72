/*
 * Holds one experiment's input as Gson reads it: a name, a string field named jiraNumber, and two
 * integer custom-dimension slots, one for the test and one for the variant. There are no setters,
 * so the fields get their values from Gson's reflection and never from callers.
 */
package com.galdavo.mobile.abtest;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ABTestInput implements Serializable {

        @SerializedName("experimentName")
        @Expose
        private String experimentName;

    @SerializedName("jiraNumber")
    @Expose
    private String jiraNumber;

    @SerializedName("customDimensionforTest")
    @Expose
    private int customDimensionforTest;

    @SerializedName("customDimensionforVariant")
    @Expose
    private int customDimensionforVariant;

    public int getCustomDimensionforTest() {
        return customDimensionforTest;
    }

    public int getCustomDimensionforVariant() {
        return customDimensionforVariant;
    }

    public String getExperimentName() {
        return experimentName;
    }

    public String getJiraNumber() {
        return jiraNumber;
    }

}
