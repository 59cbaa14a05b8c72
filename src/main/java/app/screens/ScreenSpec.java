/*
 * Describes a screen: its start and end DoctorState, a Fragment factory and an event list.
 */
package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.DoctorState;

import java.util.ArrayList;

public interface ScreenSpec {
    DoctorState getStartState();
    DoctorState getEndState();
    Fragment createFragment();
    ArrayList getEvents();

}
