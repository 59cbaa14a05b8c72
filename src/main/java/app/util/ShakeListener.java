/*
 * Turns sensor readings into a shake trigger: each event's three values are scaled to multiples of
 * Earth gravity, and a spike above 1.7 that is not too close to the last accepted one counts as a
 * shake. shakeCount and lastShakeTime persist between events on this listener and gate the timing.
 */
package app.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.doctor.util.StateStore;
import com.dalvitro.mobile_sdk.doctor_app.ui.HSDoctorActivity;

/**
 * Counts accelerometer shakes and, when one registers, calls display on the current state of
 * HSDoctorActivity.shakeTarget unless a pop-up is open.
 */
public final class ShakeListener implements SensorEventListener {
    public int shakeCount;
    public long lastShakeTime;
    public StateStore controller;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if(event != null) {
            try {
                final float x = event.values[0], y = event.values[1], z = event.values[2];
                final float gX = x / SensorManager.GRAVITY_EARTH, gY = y / SensorManager.GRAVITY_EARTH, gZ = z / SensorManager.GRAVITY_EARTH;
                final long now = System.currentTimeMillis();
                // Magnitude of the gravity-scaled vector. Example: values (0, 0, 16.7) give 16.7 /
                // 9.80665 ≈ 1.703, which is just above the 1.7 limit.
                if(((float)Math.sqrt((gX * gX) + (gY * gY) + (gZ * gZ))) > 1.7f) {
                    // Spikes within 400 ms of the last accepted one are dropped without updating
                    // lastShakeTime, and a gap over 1500 ms restarts the count from 0. Example:
                    // with the last shake at 1000, a spike at 1300 is dropped and one at 3000
                    // resets the count.
                    if(lastShakeTime + 400 > now) {
                        return;
                    } else if(lastShakeTime + 1500 < now) {
                        shakeCount = 0;
                    }
                    lastShakeTime = now;
                    if(++shakeCount <= 0) {
                        return;
                    }
                    shakeCount = 0;
                    // controller is only checked for null here; the state that is shown comes from
                    // shakeTarget's own stateStore.
                    if(controller == null) {
                        return;
                    }
                    var state   = HSDoctorActivity.shakeTarget;
                    if(state != null && !state.popUpOpened) {
                        var doctorState = state.stateStore.snapshot().currentState();
                        if(doctorState != null){
                            state.display(doctorState);
                        }
                    }

                }
            }catch (Exception e){
                // readings that cannot be processed are ignored
            }
        }
    }
}
