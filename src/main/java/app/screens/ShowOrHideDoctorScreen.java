/*
 * Screen spec that starts and ends in DoctorState.SHOW_OR_HIDE_DOCTOR, like SdkReadyScreen, but
 * lists no events. It builds a new ShowOrHideDoctorFragment on each createFragment call and a new
 * empty list on each getEvents call.
 */
package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.DoctorState;

import java.util.ArrayList;

import app.doctor.util.ShowOrHideDoctorFragment;

public final class ShowOrHideDoctorScreen implements ScreenSpec {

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
        return new ShowOrHideDoctorFragment();
    }

    @Override
    public final ArrayList getEvents() {
        return new ArrayList();
    }

}
