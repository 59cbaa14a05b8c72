/*
 * Screen spec with null start and end states and no events. createFragment builds a new
 * TestResultsFragment on every call, and getEvents returns a new empty list each time.
 */
package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.DoctorState;

import java.util.ArrayList;

import app.doctor.util.TestResultsFragment;

public final class PlaceholderScreen implements ScreenSpec {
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
        return new TestResultsFragment();
    }
    @Override
    public final ArrayList getEvents() {
        return new ArrayList();
    }

}
