/*
 * Wraps the image Uri for ViewImageFragment under the "imageUri" key, and a null Bundle or a
 * missing key gives a null Uri.
 */
package com.galvedex.zdocs.capture.camera.review

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of [ViewImageFragment] (safe-args style): the image to show. */
data class ViewImageFragmentArgs(val imageUri: Uri?) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("imageUri", imageUri) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle?) = ViewImageFragmentArgs(bundle?.getParcelable("imageUri"))
    }
}
