package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.a_2;
import com.dalvitro.mobile_sdk.doctor_app.state.h_2;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.doctor.util.SdkReadyFragment;

/**
 * Same states, fragment and event as SdkReadyScreen.
 */
public final class SdkReadyScreenB implements ScreenSpec {

    @Override
    public final a_2 getStartState() {
        return a_2.SHOW_OR_HIDE_DOCTOR;
    }

    @Override
    public final a_2 getEndState() {
        return a_2.SHOW_OR_HIDE_DOCTOR;
    }

    @Override
    public final Fragment createFragment() {
        return new SdkReadyFragment();
    }
    @Override
    public final ArrayList getEvents() {
        // A new list holding SDK_READY on every call.
        return CollectionsKt.arrayListOf(h_2.SDK_READY);
    }
}
