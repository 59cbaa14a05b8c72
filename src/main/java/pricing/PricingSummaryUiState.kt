/*
 * Immutable pair of display strings, beds and price, both required.
 */
package pricing

data class PricingSummaryUiState(
    val beds: String,
    val price: String,
)
