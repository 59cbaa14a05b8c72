/*
 * Keeps an ordered list of NativeParameter sources and copies each one's value into the Payload
 * slot given by its index, recording numeric status codes in the CollectionStatus for sources that
 * fail. Subclasses register sources with add, and collect reads them in registration order, so a
 * source may rely on state set by an earlier one.
 */
package com.telranix.android;

import com.telranix.android.parameters.NativeParameter;

import java.util.ArrayList;
import java.util.List;

class NativeCollector {

    /**
     * The 25 is only the initial capacity; the list grows as needed.
     */
    private final List<NativeParameter> nativeParameters;

    public NativeCollector() {
        this.nativeParameters = new ArrayList<>(25);
    }

    /**
     * Fill the payload with native parameters
     *
     * @param payload Payload object
     */
    public void collect(Payload payload, CollectionStatus collectionStatus) {
        // Each parameter's get() runs before its error(), so a parameter that records a failure
        // inside get() reports it in the same pass.
        for (NativeParameter nativeParameter : this.nativeParameters) {
            String parameterValue;
            try {
                parameterValue = nativeParameter.get();
            } catch (Throwable ignore) {
                // An exception from get() adds status 110 and stores an empty string, unless
                // error() also returns a code.
                collectionStatus.addStatusCode(110);
                parameterValue = "";
            }

            Integer parameterError = nativeParameter.error();
            // A reported error adds its code and leaves the payload slot untouched.
            if (parameterError != null) {
                collectionStatus.addStatusCode(parameterError);
                continue;
            }

            payload.setIfEmpty(nativeParameter.index(), parameterValue);
        }
    }

    /**
     * Null parameters are dropped.
     */
    public void add(NativeParameter parameter) {
        if (parameter != null) {
            this.nativeParameters.add(parameter);

        }
    }
}
