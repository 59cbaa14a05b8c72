package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.a_2;

import java.util.ArrayList;

import app.doctor.util.ShowOrHideDoctorFragment;

public final class ShowOrHideDoctorScreen implements ScreenSpec {

    @Override
    public final a_2 getStartState() {
        return a_2.SHOW_OR_HIDE_DOCTOR;
    }

    @Override
    public final a_2 getEndState() {
        // Starts and ends in the same state.
        return a_2.SHOW_OR_HIDE_DOCTOR;
    }

    @Override
    public final Fragment createFragment() {
        return new ShowOrHideDoctorFragment();
    }

    @Override
    public final ArrayList getEvents() {
        // A new empty list per call; changing it affects no other caller.
        return new ArrayList();
    }

}
