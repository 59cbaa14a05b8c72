/*
 * Swipe action that closes the activity's pop-up and hands it runPendingCallback. That method runs
 * the static HSDoctorActivity.pendingCallback at most once, then clears it. The callback is shared
 * across all instances.
 */
package app.doctor.util;

import app.util.SwipeActions;

import com.dalvitro.mobile_sdk.doctor_app.ui.HSDoctorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearCallbackTask extends SwipeActions {
    public final HSDoctorActivity activity;

    public ClearCallbackTask(HSDoctorActivity hSDoctorActivity) {
        super(hSDoctorActivity);
        this.activity = hSDoctorActivity;
    }

    // Runs the pending activity callback, if any, and then clears it.
    public static final Unit runPendingCallback() {
        Function0 pending = HSDoctorActivity.pendingCallback;
        if (pending != null) {
            pending.invoke();
        }
        // The field is cleared even when it was already null, so a second run finds nothing to
        // invoke.
        HSDoctorActivity.pendingCallback = null;
        // Returns Unit so the method reference fits Function0.
        return Unit.INSTANCE;
    }

    @Override
    public final void onAction() {
        this.activity.setPopUpOpen(false, ClearCallbackTask::runPendingCallback);
    }
}
