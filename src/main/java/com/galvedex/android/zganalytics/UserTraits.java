package com.galvedex.android.zganalytics;

import java.util.Map;

/** What is known about the user; guid falls back to DEFAULT_GUID. */
public class UserTraits extends Payload {

    public static final String DEFAULT_GUID = "00000000-0000-0000-0000-000000000000";

    public UserTraits() {
    }

    public UserTraits(Map<String, ?> map) {
        super(map);
    }

    public String getGuid() {
        return getString("guid");
    }

    public String getZuid() {
        return getString("zuid");
    }
}
