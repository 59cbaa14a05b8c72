package com.galdavo.mobile.abtest;

import java.io.Serializable;

import serialization.JsonField;
import serialization.JsonName;

/**
 * Read-only experiment input whose fields are filled only through the JSON mapping, since no
 * setters exist. Both custom dimension numbers stay 0 unless the JSON supplies them.
 */
public class ABTestInput implements Serializable {

        @JsonName("experimentName")
        @JsonField
        private String experimentName;

    @JsonName("jiraNumber")
    @JsonField
    private String jiraNumber;

    @JsonName("customDimensionforTest")
    @JsonField
    private int customDimensionforTest;

    @JsonName("customDimensionforVariant")
    @JsonField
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
