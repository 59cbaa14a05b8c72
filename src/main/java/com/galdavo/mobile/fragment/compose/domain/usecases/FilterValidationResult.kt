package com.galdavo.mobile.fragment.compose.domain.usecases

/**
 * Result of filter validation.
 */
data class FilterValidationResult(
    val isValid: Boolean,
    val errors: List<String>
)
