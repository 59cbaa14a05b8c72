package com.galvedex.android.zganalytics;

import java.util.Map;

/** The device, app and user context sent with every event. */
public class Context2 extends Payload {

    public Context2() {
    }

    public Context2(Map<String, ?> map) {
        super(map);
    }

    public UserTraits getUserTraits() {
        return getValueMap("traits", UserTraits.class);
    }
}
