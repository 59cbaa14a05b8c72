package com.galvedex.android.zganalytics;

import java.util.Map;

/** Event properties; custom dimension n is stored under the key "cd" + n. */
public class Properties2 extends Payload {

    public Properties2() {
    }

    public Properties2(Map<String, ?> map) {
        super(map);
    }

    public String getCustomDimension(int index) {
        return getString("cd" + index);
    }

    public Properties2 putCustomDimension(int index, String value) {
        put("cd" + index, value);
        return this;
    }
}
