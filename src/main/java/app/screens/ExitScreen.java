/*
 * Screen spec that starts in DoctorState.EXIT_STATE and has no end state and no events. Each
 * createFragment call returns a new ExitFragment, and each getEvents call returns a new empty
 * list.
 */
package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.DoctorState;

import java.util.ArrayList;

import app.doctor.util.ExitFragment;

public final class ExitScreen implements ScreenSpec {
    @Override
    public final DoctorState getStartState() {
        return DoctorState.EXIT_STATE;
    }
    @Override
    public final DoctorState getEndState() {
        return null;
    }

    @Override
    public final Fragment createFragment() {
        return new ExitFragment();
    }
    @Override
    public final ArrayList getEvents() {
        return new ArrayList();
    }

}
