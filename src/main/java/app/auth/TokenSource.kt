/*
 * Single-method source of fresh tokens, which CachedTokenProvider wraps and caches.
 */
package app.auth

interface TokenSource { fun fetchToken(): String }
