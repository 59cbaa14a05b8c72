/*
 * Checks that an Area parsed by Gson from API-style JSON survives a round trip through an Android
 * Parcel. Each test writes the Area into a fresh Parcel, rewinds it and rebuilds it through
 * Area.CREATOR, so Area's write and read order must match field for field.
 */
package com.galdavo.mobile.api.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AreaParcelTest {

    private static final String AREA_JSON = "{\"id\":\"77\",\"name\":\"Midtown\",\"type\":\"neighborhood\","
            + "\"minLat\":40.1,\"maxLat\":40.2,\"minLon\":-74.1,\"maxLon\":-74.0,"
            + "\"coordinates\":{\"lat\":40.15,\"lon\":-74.05},"
            + "\"listingCounts\":{\"numberOfRentals\":12,\"numberOfForSale\":3}}";

    @Test
    public void areaFromApiKeepsListingCountsThroughParcel() {
        Area area = new Gson().fromJson(AREA_JSON, Area.class);
        assertEquals(12L, area.getNumberOfRentals());

        Parcel parcel = Parcel.obtain();
        area.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so without rewinding, the read would
        // start past everything that was written.
        parcel.setDataPosition(0);
        Area copy = Area.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(12L, copy.getNumberOfRentals());
        assertEquals(3L, copy.getNumberOfForSale());
        assertEquals(area, copy);
    }

    @Test
    public void areaWithoutCountsReadsZero() {
        // JSON with only an id has no listingCounts object, yet the rentals count must still come
        // back as 0 after the round trip.
        Area area = new Gson().fromJson("{\"id\":\"1\"}", Area.class);
        Parcel parcel = Parcel.obtain();
        area.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(0L, Area.CREATOR.createFromParcel(parcel).getNumberOfRentals());
        parcel.recycle();
    }
}
