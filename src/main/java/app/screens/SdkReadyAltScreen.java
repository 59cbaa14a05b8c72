/*
 * Screen spec with null start and end states whose event list holds DoctorEvent.SDK_READY.
 * createFragment builds a new SdkReadyAltFragment each call, and getEvents returns a new mutable
 * ArrayList from Kotlin's arrayListOf each time.
 */
package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.DoctorState;
import com.dalvitro.mobile_sdk.doctor_app.state.DoctorEvent;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.doctor.util.SdkReadyAltFragment;

public final class SdkReadyAltScreen implements ScreenSpec {
    @Override
    public final DoctorState getStartState() {
        return null;
    }
    @Override
    public final DoctorState getEndState() {
        return null;
    }

    @Override
    public final Fragment createFragment() {
        return new SdkReadyAltFragment();
    }
    @Override
    public final ArrayList getEvents() {
        return CollectionsKt.arrayListOf(DoctorEvent.SDK_READY);
    }

}
