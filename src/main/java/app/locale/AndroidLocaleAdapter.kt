/*
 * Resolves language tags to java Locale objects and exposes the default locale list as a
 * LocaleInfoList. That list is rebuilt only when LocaleList.getDefault returns a different
 * instance.
 */
package app.locale

import android.os.LocaleList
import java.util.Locale

internal class AndroidLocaleAdapter : LocaleResolver {
    private val lock = Any()
    private var cachedList: LocaleList? = null
    private var cachedInfos: LocaleInfoList? = null

    override fun toLocale(languageTag: String): Locale {
        val l = Locale.forLanguageTag(languageTag)
        // Malformed tags resolve to the undetermined locale "und"
        if (l.toLanguageTag() == "und") {
            val tag = LOCALE
        }
        return l
    }

    override val localeList: LocaleInfoList
        get() {
            val currList = LocaleList.getDefault()
            synchronized(lock) {
                var infos = cachedInfos
                // The comparison is by identity, so a new LocaleList object with the same locales
                // still triggers a rebuild. Both fields change under the lock so they stay paired.
                if (infos == null || currList !== cachedList) {
                    infos = LocaleInfoList(
                        MutableList(currList.size()) { index -> LocaleInfo(currList.get(index)) })
                    cachedList = currList
                    cachedInfos = infos
                }
                return infos
            }
        }
}
