/*
 * Starts AddressIntentService through Robolectric with a ResultReceiver and a Location in its
 * extras and checks what the service sends back. handleIntent runs the service's work on the test
 * thread, so the receiver has its answer by the time the asserts run. The test expects code 1001
 * and the NO_ADDRESS_FOUND string under the result key for this location.
 */
package com.galdavo.mobile.services.location;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import resources.CommonStringIds;

/** The reverse-geocode service that the commute screens start for the current location. */
@RunWith(RobolectricTestRunner.class)
public class AddressIntentServiceTest {

    @Test
    public void aPlaceTheGeocoderDoesNotKnowIsReportedAsNoAddressFound() {
        // One-element arrays let the anonymous receiver store results that the test reads
        // afterwards.
        Bundle[] answer = new Bundle[1];
        int[] code = new int[1];
        // With a null Handler, send calls onReceiveResult directly on the sending thread.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                code[0] = resultCode;
                answer[0] = resultData;
            }
        };
        Location here = new Location("test");
        here.setLatitude(47.6);
        here.setLongitude(-122.3);
        // The extra keys are spelled out as strings, so they must match the keys the service
        // reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressIntentService.class)
                .putExtra("com.galdavo.mobile.services.location.RECEIVER", receiver)
                .putExtra("com.galdavo.mobile.services.location.LOCATION_DATA_EXTRA", here);

        Robolectric.buildIntentService(AddressIntentService.class, intent).create().handleIntent();

        assertEquals(1001, code[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(CommonStringIds.NO_ADDRESS_FOUND),
                answer[0].getString("com.galdavo.mobile.services.location.RESULT_DATA_KEY"));
    }
}
