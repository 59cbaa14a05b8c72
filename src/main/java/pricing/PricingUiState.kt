/*
 * Immutable pricing screen state: field text as nullable strings, optional summaries and optional
 * click callbacks.
 */
package pricing

/**
 * Only isSingleFamily must be passed; other fields default to null or false, and callbacks count
 * in equals.
 */
data class PricingUiState(
    val isSingleFamily: Boolean,
    val price: String? = null,
    val lastPrice: String? = null,
    val beds: String? = null,
    val baths: String? = null,
    val multiFamilyBaths: String? = null,
    val sqft: String? = null,
    val dateAvailable: String? = null,
    val showTotalPriceLabel: Boolean = false,
    val newUnitCount: String? = null,
    val pricingSummaries: List<PricingSummaryUiState>? = null,
    val onTotalPriceClick: (() -> Unit)? = null,
    val onDateAvailableClick: (() -> Unit)? = null,
)
