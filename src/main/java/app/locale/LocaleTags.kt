/*
 * Internal constant holding the literal "Locale", referenced in AndroidLocaleAdapter.toLocale.
 */
package app.locale

internal val LOCALE: String = "Locale"
