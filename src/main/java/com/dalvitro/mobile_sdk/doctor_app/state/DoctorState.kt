package com.dalvitro.mobile_sdk.doctor_app.state

/** The doctor states that a screen starts or ends in (ScreenSpec.getStartState/getEndState). */
enum class DoctorState {
    SHOW_OR_HIDE_DOCTOR,
    KILL_APP,
    EXIT_STATE,
}
