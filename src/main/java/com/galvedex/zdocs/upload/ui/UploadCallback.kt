/*
 * Declares one no-argument hook that is called when uploading finishes.
 */
package com.galvedex.zdocs.upload.ui

interface UploadCallback {
    fun onFinished()
}
