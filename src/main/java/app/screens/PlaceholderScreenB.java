package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.a_2;

import java.util.ArrayList;

import app.doctor.util.TestResultsFragment;

/**
 * Behaves like PlaceholderScreen: null states, a TestResultsFragment and no events.
 */
public final class PlaceholderScreenB implements ScreenSpec {
    @Override
    public final a_2 getStartState() {
        return null;
    }
    @Override
    public final a_2 getEndState() {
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
