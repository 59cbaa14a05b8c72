package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.a_2;

import java.util.ArrayList;

import app.doctor.util.KillAppFragment;

public final class KillAppScreen implements ScreenSpec {
    @Override
    public final a_2 getStartState() {
        return a_2.KILL_APP;
    }

    @Override
    public final a_2 getEndState() {
        // No end state; callers must handle null here.
        return null;
    }

    @Override
    public final Fragment createFragment() {
        return new KillAppFragment();
    }

    @Override
    public final ArrayList getEvents() {
        // A new empty list on each call, so callers may change it.
        return new ArrayList();
    }
}
