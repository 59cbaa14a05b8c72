/*
 * Fixed on/off switches: each constant gets its boolean in the constructor and nothing inside the
 * enum changes it afterwards.
 */
package com.galdavo.mobile.abtest;

public enum FeatureFlags {
    SECTION_8_FILTER_FEATURE_ENABLED(false), HIDE_FOR_SALE_FEATURE_ENABLED(true), APPLY_WITH_ZILLOW_ENABLED(true),ZILLOW_DSP_ANALYTICS_ENABLED(true);
    private boolean flagValue;

    private FeatureFlags(boolean flagValue) {
        this.flagValue = flagValue;
    }

    public boolean getFlagValue() {
        return flagValue;
    }
}
