/*
 * Checks that the doctor screen opens on the SDK-ready state with its text, closes on a leftward
 * swipe while running the pending callback, and opens again on a strong accelerometer reading. An
 * accelerometer is added to Robolectric's SensorManager before the activity is built, so one
 * exists when the activity sets up. The SDK is started first with a cleared session list, as in
 * the other SDK tests.
 */
package com.dalvitro.mobile_sdk.doctor_app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import app.screens.SdkReadyScreen;
import app.session.MobileSdk;
import com.dalvitro.mobile_sdk.DalviTro;
import com.dalvitro.mobile_sdk.main.policy.HSPolicy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HSDoctorActivityTest {

    @Test
    public void doctorShowsSdkReadyClosesOnSwipeAndShowsAgainOnShake() {
        MobileSdk.INSTANCE.getSessions().clear();
        DalviTro.INSTANCE.start(RuntimeEnvironment.getApplication(), "YOUR_HUMAN_APP_ID", new HSPolicy());
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        HSDoctorActivity activity = Robolectric.buildActivity(HSDoctorActivity.class).setup().get();

        assertTrue(activity.stateStore.snapshot().currentState() instanceof SdkReadyScreen);
        assertEquals("The SDK is ready.", ((TextView) activity.getSupportFragmentManager()
            .findFragmentById(android.R.id.content).getView()).getText().toString());

        List<String> ran = new ArrayList<>();
        // pendingCallback is static; the swipe must run it exactly once.
        HSDoctorActivity.pendingCallback = () -> { ran.add("pending"); return kotlin.Unit.INSTANCE; };
        long t = SystemClock.uptimeMillis();
        // A swipe from x 500 to x 200 in 100-pixel steps over 30 ms, while y drifts only 6 pixels,
        // so the motion is clearly horizontal and leftward.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 300f, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400f, 302f, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300f, 304f, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200f, 306f, 0));
        assertFalse(activity.popUpOpened);
        assertEquals(List.of("pending"), ran);
        // After the swipe no fragment remains in the content container.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(android.R.id.content));

        // A reading of 20 m/s² on the z axis, about twice gravity, has to count as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(accelerometer).setValues(new float[] {0f, 0f, 20f}).build());
        assertTrue(activity.popUpOpened);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
    }
}
