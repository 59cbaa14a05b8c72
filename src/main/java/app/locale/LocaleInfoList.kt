package app.locale

/** The device's preferred locales, in order; AndroidLocaleAdapter builds it from the platform LocaleList. */
class LocaleInfoList(val localeList: List<LocaleInfo>) {
    operator fun get(index: Int): LocaleInfo = localeList[index]
}
