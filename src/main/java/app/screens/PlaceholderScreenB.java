/*
 * Returns the same values as PlaceholderScreen: null start and end states, no events, and a new
 * TestResultsFragment from each createFragment call.
 */
package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.DoctorState;

import java.util.ArrayList;

import app.doctor.util.TestResultsFragment;

public final class PlaceholderScreenB implements ScreenSpec {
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
