/*
 * Returns a new AndroidLocaleAdapter on each call, so its list cache is not shared between
 * callers.
 */
package app.locale

fun create(): LocaleResolver {
    return AndroidLocaleAdapter()
}
