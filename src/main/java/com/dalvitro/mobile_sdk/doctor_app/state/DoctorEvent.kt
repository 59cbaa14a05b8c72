package com.dalvitro.mobile_sdk.doctor_app.state

/** The client events that a doctor screen waits for (ScreenSpec.getEvents). */
enum class DoctorEvent {
    SDK_READY,
}
