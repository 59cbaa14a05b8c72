package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.a_2;

import java.util.ArrayList;

import app.doctor.util.TestResultsFragment;

/**
 * Both states are null; this uses the same fragment type as PlaceholderScreenB.
 */
public final class PlaceholderScreen implements ScreenSpec {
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
        // A new empty list on each call.
        return new ArrayList();
    }

}
