/*
 * Holds the top-bar option that shows the account avatar, which is off by default.
 */
package com.galvedex.satellite.ui.conversation

class TopAppBarConfig(val showAccountSettings: Boolean = false)
