/*
 * Returns the same states, event and fragment type as SdkReadyScreen: SHOW_OR_HIDE_DOCTOR at both
 * ends, a new list holding only DoctorEvent.SDK_READY per getEvents call, and a new
 * SdkReadyFragment per createFragment call.
 */
package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.DoctorState;
import com.dalvitro.mobile_sdk.doctor_app.state.DoctorEvent;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.doctor.util.SdkReadyFragment;

public final class SdkReadyScreenB implements ScreenSpec {

    @Override
    public final DoctorState getStartState() {
        return DoctorState.SHOW_OR_HIDE_DOCTOR;
    }

    @Override
    public final DoctorState getEndState() {
        return DoctorState.SHOW_OR_HIDE_DOCTOR;
    }

    @Override
    public final Fragment createFragment() {
        return new SdkReadyFragment();
    }
    @Override
    public final ArrayList getEvents() {
        return CollectionsKt.arrayListOf(DoctorEvent.SDK_READY);
    }
}
