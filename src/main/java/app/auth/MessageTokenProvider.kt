package app.auth

/** Supplies the message tokens of files uploaded earlier, for merging. */
interface MessageTokenProvider
