package satellite

/** Receives the library's error logs. */
interface CrashInterfaceListener {
    fun log(tag: String, msg: String?) {}
    fun logMessage(tag: String, msg: String?) = log(tag, msg)
}
