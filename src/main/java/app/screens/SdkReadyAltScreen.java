package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.a_2;
import com.dalvitro.mobile_sdk.doctor_app.state.h_2;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.doctor.util.SdkReadyAltFragment;

/**
 * Same SDK_READY event as SdkReadyScreen, but both states are null and the fragment differs.
 */
public final class SdkReadyAltScreen implements ScreenSpec {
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
        return new SdkReadyAltFragment();
    }
    @Override
    public final ArrayList getEvents() {
        return CollectionsKt.arrayListOf(h_2.SDK_READY);
    }

}
