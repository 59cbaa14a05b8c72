/*
 * Checks under Robolectric that the device fields injected into a Payload land at fixed slots, and
 * that the payload's text form parses back to the same text and is unchanged when combined with an
 * empty payload.
 */
package com.telranix.android;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelraNixUtilTest {

    @Test
    public void deviceFieldsFillThePayloadAndSurviveItsTextForm() {
        TelraNixUtil util = new TelraNixUtil(RuntimeEnvironment.getApplication(), null, false);
        Payload payload = new Payload();
        util.injectNativeParameters(payload);

        assertEquals(Build.MODEL, payload.get(29));
        assertEquals("TF1", payload.get(0));
        Payload parsed = new Payload(payload.toString());
        assertEquals(payload.toString(), parsed.toString());
        // Combining with an empty Payload must add nothing, so the combined text still equals the
        // original's.
        assertEquals(payload.toString(), Payload.combine(parsed, new Payload()).toString());
    }
}
