/*
 * Reduces the post contact screen's selection count and submit flags to a single state through
 * resolveState.
 */
package com.galdavo.mobile.composeui.postcontact

sealed class PostContactState {

    object IdleState : PostContactState()

    object SelectedState : PostContactState()

    object SubmittingState : PostContactState()

    object SuccessState : PostContactState()

    companion object {
        fun resolveState(
            selectedCount: Int,
            isSubmitting: Boolean,
            isSuccess: Boolean
        ): PostContactState {
            // The first match wins, so submitting beats success: (3, true, true) gives
            // SubmittingState, and a zero or negative count with neither flag set gives IdleState.
            return when {
                isSubmitting -> SubmittingState
                isSuccess -> SuccessState
                selectedCount > 0 -> SelectedState
                else -> IdleState
            }
        }
    }
}
