package app.screens;

import androidx.fragment.app.Fragment;

import com.dalvitro.mobile_sdk.doctor_app.state.a_2;

import java.util.ArrayList;

/**
 * Implementations may return null states; getEvents returns a new raw list.
 */
public interface ScreenSpec {
    a_2 getStartState();
    a_2 getEndState();
    Fragment createFragment();
    ArrayList getEvents();

}
