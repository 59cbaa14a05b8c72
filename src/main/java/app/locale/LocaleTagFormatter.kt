/*
 * Returns the locale's BCP 47 tag; LocaleInfo uses it for equality, hashing and printing.
 */
package app.locale

import java.util.Locale

public fun Locale.toLanguageTagString(): String = this.toLanguageTag()
