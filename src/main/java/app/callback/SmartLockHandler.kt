package app.callback

/**
 * Marks the host activity of the login fragments as the one that keeps the Smart Lock credentials
 * client (LoginActivity); BaseLoginFragment checks for it in onAttach.
 */
interface SmartLockHandler
