/*
 * Builds the results screen shown after a native or web view test run, and picks a pass or fail
 * message and image from the stored result and the current test mode. Everything is read through
 * the shared AppState instance: the active screen, the mode, the results and the bitmap assets.
 * Each of these must be set before the view is created, or the non-null assertions throw. Two
 * buttons are then wired to companion functions. Touch handlers swap the button bitmaps, and click
 * handlers dispatch navigation actions back through AppState.
 */
package app.doctor.util

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.assets.AppState
import app.res.ColorIds
import app.res.LayoutIds
import app.res.ViewIds
import app.screens.ExitScreen
import app.screens.NativeTestScreen
import app.screens.SdkReadyAltScreen
import app.screens.WebViewTestScreen
import app.state.AppAction
import app.util.handleGradientOnTouch
import com.dalvitro.mobile_sdk.doctor_app.DoctorAction
import com.dalvitro.mobile_sdk.doctor_app.TestMode
import com.dalvitro.mobile_sdk.doctor_app.ui.HSDoctorActivity

class TestResultsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(LayoutIds.testResults, container, false)
        val resultState = AppState.instance!!.resultState
        val statusText = root.findViewById<TextView>(ViewIds.statusText)
        val statusImage = root.findViewById<ImageView>(ViewIds.statusImage)

        // The branch is chosen by the screen that is current when the view is created. If it is
        // neither test screen, no branch matches and the text and image keep whatever the layout
        // defines.
        when {
            AppState.instance!!.screenHolder.current() is NativeTestScreen -> {
                val nativeResult = resultState.nativeResult
                // A missing native result counts as a failure, the same as a result with a failed
                // step.
                if (nativeResult != null) {
                    // The mode is asserted non-null here, so reaching this screen without a mode
                    // set throws instead of showing a result.
                    when (AppState.instance!!.mode!!) {
                        TestMode.NORMAL -> {
                            // In normal mode all six steps must be true; one false step, such as
                            // stepFour, gives the failure message.
                            val passed = nativeResult.stepOne && nativeResult.stepTwo && nativeResult.stepThree && nativeResult.stepFour && nativeResult.stepFive && nativeResult.stepSix
                            if (passed) {
                                statusText.setText("You have successfully completed tests for your native framework.")
                                statusImage.setImageBitmap(AppState.instance!!.assets.load("native_test_success"))
                            } else {
                                statusText.setText("Your native framework tests failed and were not completed.")
                                statusImage.setImageBitmap(AppState.instance!!.assets.load("native_test_failure"))
                            }
                        }
                        TestMode.BACKGROUNDED -> {
                            // Backgrounded mode checks only steps seven to nine, then also needs
                            // one of two flag combinations.
                            val passed = nativeResult.stepSeven && nativeResult.stepEight && nativeResult.stepNine
                            // The fallback flag only matters when the secure flag is set.
                            val originalFlow = nativeResult.secureFlag && nativeResult.fallbackFlag
                            val newFlow = !nativeResult.secureFlag
                            // For example, with all three steps passing, secureFlag true and
                            // fallbackFlag false, both flows are false and the failure message is
                            // shown. With secureFlag false, newFlow alone passes, whatever
                            // fallbackFlag holds.
                            if (passed && (originalFlow || newFlow)) {
                                statusText.setText("You have successfully completed tests for your native framework.")
                                statusImage.setImageBitmap(AppState.instance!!.assets.load("native_test_success"))
                            } else {
                                statusText.setText("Your native framework tests failed and were not completed.")
                                statusImage.setImageBitmap(AppState.instance!!.assets.load("native_test_failure"))
                            }
                        }
                    }
                } else {
                    statusText.setText("Your native framework tests failed and were not completed.")
                    statusImage.setImageBitmap(AppState.instance!!.assets.load("native_test_failure"))
                }
            }
            AppState.instance!!.screenHolder.current() is WebViewTestScreen -> {
                val sessionResult = resultState.sessionResult
                val success = if (sessionResult != null) {
                    when (AppState.instance!!.mode!!) {
                        // Normal mode needs the session started, a valid token and the storage
                        // write. Backgrounded mode only needs the session to have started.
                        TestMode.NORMAL -> sessionResult.sessionStarted && sessionResult.tokenValid && sessionResult.storageWritten
                        TestMode.BACKGROUNDED -> sessionResult.sessionStarted
                    }
                } else {
                    false
                }

                if (success) {
                    statusText.setText("You have successfully completed tests for your web view framework.")
                    statusImage.setImageBitmap(AppState.instance!!.assets.load("web_view_test_success"))
                } else {
                    statusText.setText("Your web view tests failed and were not completed.")
                    statusImage.setImageBitmap(AppState.instance!!.assets.load("web_view_test_failure"))
                }
            }
        }

        setupContinueButton(root)
        setupResultsButton(root)

        // The starting backgrounds use the same regular bitmaps that the touch handlers pass as
        // their default, so the buttons look the same before and after a touch.
        root.findViewById<Button>(ViewIds.continueButton).background = BitmapDrawable(resources, AppState.instance!!.assets.load("rectangle_full_regular"))
        root.findViewById<Button>(ViewIds.resultsButton).background = BitmapDrawable(resources, AppState.instance!!.assets.load("rectangle_empty_regular"))

        return root
    }

    companion object {
        /**
         * These functions live in the companion object and take no fragment state, so they are
         * passed as method references whose signatures match the click and touch listener
         * interfaces.
         */
        fun setupContinueButton(root: View) {
            root.findViewById<Button>(ViewIds.continueButton).apply {
                text = "Continue testing"
                setOnClickListener(::onContinueClick)
                setOnTouchListener(::onContinueTouch)
            }
        }

        fun onContinueClick(view: View) {
            // Dispatches a single action that moves to a new SdkReadyAltScreen, which lets the
            // user run another test.
            AppState.instance!!.dispatch(arrayListOf(AppAction(SdkReadyAltScreen())))
        }

        // Returns false so the click listener still receives the event.
        fun onContinueTouch(view: View, event: MotionEvent): Boolean {
            (view as Button).handleGradientOnTouch(event, HSDoctorActivity.instance!!, startColor = null, endColor = null, overrideDefaultBitmap = AppState.instance!!.assets.load("rectangle_full_regular"), overridePressedBitmap = AppState.instance!!.assets.load("rectangle_full_pressed"))
            return false
        }

        fun setupResultsButton(root: View) {
            root.findViewById<Button>(ViewIds.resultsButton).apply {
                text = "Open test results"
                setOnClickListener(::onResultsClick)
                setOnTouchListener(::onResultsTouch)
            }
        }

        fun onResultsClick(view: View) {
            // The save-summary action is listed before the exit screen in the same dispatched
            // list.
            AppState.instance!!.dispatch(arrayListOf(
                AppAction(DoctorAction.SAVE_CURRENT_SUMMARY),
                AppAction(ExitScreen())
            ))
        }

        /**
         * Unlike the continue button, this one also passes the empty-style start and end colors
         * along with the empty-rectangle bitmaps.
         */
        fun onResultsTouch(view: View, event: MotionEvent): Boolean {
            (view as Button).handleGradientOnTouch(event, HSDoctorActivity.instance!!, startColor = ColorIds.emptyStart, endColor = ColorIds.emptyEnd, overrideDefaultBitmap = AppState.instance!!.assets.load("rectangle_empty_regular"), overridePressedBitmap = AppState.instance!!.assets.load("rectangle_empty_pressed"))
            return false
        }
    }
}
