/*
 * Fragments that each show one fixed message centered in a text view; subclasses only pass their
 * message to the open base class, which builds the view.
 */
package app.doctor.util

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** Stand-ins for the vendor's doctor (self-test) screens that the screen specs create: each shows its title. */
open class DoctorMessageFragment(private val title: String) : Fragment() {
    /**
     * Built in code from the inflater's context rather than inflated from a layout, and not
     * attached to container, since the fragment manager adds the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = title
            gravity = Gravity.CENTER
        }
}

/**
 * Its empty title gives a blank screen.
 */
class EmptyFragment : DoctorMessageFragment("")

class ExitFragment : DoctorMessageFragment("Test results saved. Swipe to leave the doctor.")

class KillAppFragment : DoctorMessageFragment("Close the app and open it again to go on testing.")

class NoEventFragment : DoctorMessageFragment("Waiting for the SDK to start.")

class OtherFragment : DoctorMessageFragment("Other tests")

class SdkReadyFragment : DoctorMessageFragment("The SDK is ready.")

class SdkReadyAltFragment : DoctorMessageFragment("The SDK is ready. Choose a test.")

class ShowOrHideDoctorFragment : DoctorMessageFragment("Shake the device to show or hide the doctor.")
