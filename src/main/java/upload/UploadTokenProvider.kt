package upload

/**
 * A functional interface, so a lambda can be passed as the provider.
 */
fun interface UploadTokenProvider {
    /**
     * Supplies the token used for uploads; [includeMerging] is passed on from the configuration.
     */
    fun getToken(includeMerging: Boolean): String?
}
