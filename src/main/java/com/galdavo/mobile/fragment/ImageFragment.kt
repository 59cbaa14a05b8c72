/*
 * Shows one image, given by URL, in a zoomable PhotoView and starts its parent fragment's
 * postponed enter transition when loading ends. The URL travels in the arguments bundle from
 * newInstance to onCreateView, where it is loaded into the view and also set as the view's
 * transition name.
 */
package com.galdavo.mobile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.res.LayoutIds
import app.res.ViewIds

import io.getstream.photoview.PhotoView
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.ImageLoadingTool

import com.squareup.picasso.Callback

import logging.Logger

class ImageFragment : BaseFragment() {

    /**
     * Set through setClickListener and applied only in onCreateView, so it must be set before the
     * view is created; as a plain field it is not restored when the fragment is recreated.
     */
    private var clickListener : View.OnClickListener? = null

    override fun getScreenName(): String? {
        return null
    }

    companion object {

        private val IMAGE_URL = "com.galdavo.mobile.imageUrl"

        /**
         * Passing the URL through arguments rather than a constructor lets the system restore it
         * when it recreates the fragment.
         */
        fun newInstance(url : String) : ImageFragment{
            val imageFragment = ImageFragment()
            val args = Bundle()
            args.putString(IMAGE_URL, url)
            imageFragment.arguments = args
            return imageFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(LayoutIds.fragment_image, container, false)

        val imageUrl = arguments?.getString(IMAGE_URL)
        val slideImageView = view.findViewById<PhotoView>(ViewIds.photo_view)
        slideImageView.setOnClickListener(clickListener)
        // The URL doubles as the transition name, tying each image's shared-element name to its
        // own URL.
        slideImageView.setTransitionName(imageUrl)
        ImageLoadingTool.loadImageWithDefaultPlaceHolderAndCallback(GaldaVoApplication.getInstance().applicationContext, slideImageView, imageUrl, object :
            Callback {
            override fun onSuccess() {
                parentFragment?.startPostponedEnterTransition()
            }
            override fun onError(e: Exception?) {
                e?.let {
                    Logger.exception(tagName, "load photo error", it)
                }
                // The transition is also started on error, so a failed load does not leave the
                // parent's postponed transition held.
                parentFragment?.startPostponedEnterTransition()
            }
        })

        return view
    }

    fun setClickListener(clickListener: View.OnClickListener){
        this.clickListener = clickListener
    }

}
