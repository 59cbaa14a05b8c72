/*
 * Declares the callbacks a host app must implement; onErrors, log and logMessage have bodies, so
 * an implementer may leave those out.
 */
package satellite

/** Host-app callbacks for listing and application events; library error logs land in onErrors. */
interface SatelliteCallbacks : CrashInterfaceListener {
    fun onListingAction(listingId: String)
    fun onListingOpened(listingId: String)
    fun onListingDismissed(listingId: String)
    fun onApplicationStarted(applicationToken: String)
    fun onApplicationViewed(applicationToken: String)
    fun onPropertySelected(property: String)
    fun onNameUpdated(fullName: String)
    fun onIssueReported(issue: String)
    fun onErrors(err1: String, err2: String) {}
    fun onApplicationSubmitted()
    fun onApplicationSuccess()
    fun onVerificationResent(resendUrl: String)
    fun onProfileUpdated()

    /**
     * log and the inherited logMessage both end here, turning a null msg into an empty string
     * before calling onErrors, whose default body does nothing.
     */
    override fun log(tag: String, msg: String?) = onErrors(tag, msg ?: "")
}
