/*
 * Screen spec that starts in DoctorState.KILL_APP and has no end state and no events. Each
 * createFragment call returns a new KillAppFragment, and each getEvents call returns a new empty
 * list.
 */
package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.DoctorState;

import java.util.ArrayList;

import app.doctor.util.KillAppFragment;

public final class KillAppScreen implements ScreenSpec {
    @Override
    public final DoctorState getStartState() {
        return DoctorState.KILL_APP;
    }

    @Override
    public final DoctorState getEndState() {
        return null;
    }

    @Override
    public final Fragment createFragment() {
        return new KillAppFragment();
    }

    @Override
    public final ArrayList getEvents() {
        return new ArrayList();
    }
}
