package contract

/** What each zDocs feature singleton (capture, upload) tells about itself. */
interface ZDocsCaptureContract {
    val name: String
}
