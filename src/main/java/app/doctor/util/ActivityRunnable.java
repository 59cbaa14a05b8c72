/*
 * Wraps an activity and a callback as a Runnable that closes the activity's pop-up through
 * setPopUpOpen(false, callback).
 */
package app.doctor.util;

import com.dalvitro.mobile_sdk.doctor_app.ui.HSDoctorActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityRunnable implements Runnable {
    public final HSDoctorActivity activity;
    public final Function0 callback;

    public ActivityRunnable(HSDoctorActivity activity, Function0 function0) {
        this.activity = activity;
        this.callback = function0;
    }

    @Override
    public final void run() {
        // The callback is passed on unchanged and may be null.
        this.activity.setPopUpOpen(false, this.callback);
    }
}
