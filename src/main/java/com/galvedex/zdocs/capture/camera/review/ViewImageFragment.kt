package com.galvedex.zdocs.capture.camera.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment

/** The single-image viewer that ReviewActivity opens: shows the image of its arguments. */
class ViewImageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(requireContext()).apply { setImageURI(ViewImageFragmentArgs.fromBundle(arguments).imageUri) }
}
