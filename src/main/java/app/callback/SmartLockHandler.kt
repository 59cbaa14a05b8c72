package app.callback

/**
 * Marker of the activity that hosts the sign-in screens and keeps the Smart Lock credential flow
 * (LoginActivity). BaseLoginFragment casts its activity to this type on attach.
 */
interface SmartLockHandler
