/*
 * Wraps a Locale and compares, hashes and prints it by its language tag, so instances built from
 * the same tag are equal. current returns the first entry of the default locale list, using a
 * fresh resolver each time.
 */
package app.locale

import java.util.Locale

class LocaleInfo(val locale: Locale) {
    constructor(languageTag: String) :
            this(create().toLocale(languageTag))

    val languageTag: String
        get() = locale.toLanguageTagString()

    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other !is LocaleInfo -> false
            this === other -> true
            else -> languageTag == other.languageTag
        }
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String {
        return languageTag
    }

    companion object {
        val current: LocaleInfo
            get() = create().localeList[0]
    }
}
