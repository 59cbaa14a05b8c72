package com.telranix.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The status codes raised while a payload is collected (105 to 111: script timeout, failure,
 * interruption, error text, a throwing or refused parameter), in the order they were raised.
 */
class CollectionStatus {

    private final List<String> statusCodes = new ArrayList<>();

    public void addStatusCode(int code) {
        statusCodes.add(String.valueOf(code));
    }

    public void addAll(Collection<String> codes) {
        statusCodes.addAll(codes);
    }

    public List<String> getStatusCodes() {
        return statusCodes;
    }
}
