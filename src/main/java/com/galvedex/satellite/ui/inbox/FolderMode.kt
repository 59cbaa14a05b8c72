/*
 * Names three inbox folders: INBOX, ARCHIVED and REPORTED.
 */
package com.galvedex.satellite.ui.inbox

enum class FolderMode {
    INBOX,
    ARCHIVED,
    REPORTED,
}
