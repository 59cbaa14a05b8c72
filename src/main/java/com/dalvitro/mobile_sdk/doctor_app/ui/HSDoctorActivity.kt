package com.dalvitro.mobile_sdk.doctor_app.ui

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import app.doctor.util.ClearCallbackTask
import app.doctor.util.StateStore
import app.screens.NoEventScreen
import app.screens.ScreenSpec
import app.screens.SdkReadyScreen
import app.session.MobileSdk
import app.util.ShakeListener
import app.util.SwipeGestureListener

/**
 * Stand-in for the vendor's self-test (doctor) host: shows the current screen spec's fragment as a
 * pop-up; a swipe closes the pop-up and a shake shows the current screen again.
 */
class HSDoctorActivity : FragmentActivity() {
    @JvmField var popUpOpened = false
    @JvmField val stateStore = StateStore()
    private val shakeListener = ShakeListener()
    private lateinit var gestures: GestureDetector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        shakeTarget = this
        shakeListener.controller = stateStore
        gestures = GestureDetector(this, SwipeGestureListener(ClearCallbackTask(this)))
        display(if (MobileSdk.sessions.isEmpty()) NoEventScreen() else SdkReadyScreen())
    }

    override fun onResume() {
        super.onResume()
        val sensors = getSystemService(SENSOR_SERVICE) as SensorManager
        sensors.registerListener(shakeListener, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
    }

    override fun onPause() {
        (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(shakeListener)
        super.onPause()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestures.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /** Makes the screen current and shows its fragment. */
    fun display(screen: ScreenSpec) {
        stateStore.set(screen)
        popUpOpened = true
        supportFragmentManager.beginTransaction().replace(android.R.id.content, screen.createFragment()).commitNow()
    }

    /** Opens or closes the pop-up, then runs the completion. */
    fun setPopUpOpen(open: Boolean, completion: () -> Unit) {
        popUpOpened = open
        if (!open) {
            supportFragmentManager.findFragmentById(android.R.id.content)?.let {
                supportFragmentManager.beginTransaction().remove(it).commitNow()
            }
        }
        completion()
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
            shakeTarget = null
        }
        super.onDestroy()
    }

    companion object {
        /** The activity whose pop-up a shake shows again. */
        @JvmField var shakeTarget: HSDoctorActivity? = null
        /** A callback run once when the pop-up is next closed by a swipe. */
        @JvmField var pendingCallback: (() -> Unit)? = null
        var instance: HSDoctorActivity? = null
    }
}
