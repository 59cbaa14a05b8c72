/*
 * Converts language tags to Locale and supplies the locale list as a LocaleInfoList.
 */
package app.locale

import java.util.Locale

interface LocaleResolver {
    fun toLocale(languageTag: String): Locale

    val localeList: LocaleInfoList
}
