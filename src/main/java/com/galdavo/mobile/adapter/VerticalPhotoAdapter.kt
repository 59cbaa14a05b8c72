/*
 * Shows photos in a RecyclerView and, on a tap, opens a full-screen photo dialog with a
 * shared-element transition. Each view holder loads its image and reports when loading ends to a
 * listener built from the host fragment. On a tap, that listener stores the tapped position in
 * VerticalPhotosActivity.currentPosition and swaps in the dialog. When the list comes back, the
 * listener starts the fragment's postponed enter transition once the image at that stored position
 * has loaded. The photo list, contact and alias pass unchanged from the adapter to each holder and
 * on to the dialog.
 */
package com.galdavo.mobile.adapter

import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.VerticalPhotosActivity
import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.ImageInfo
import com.galdavo.mobile.dialog.FullScreenListingPhotoDialog
import com.galdavo.mobile.util.ImageLoadingTool
import com.squareup.picasso.Callback
import logging.Logger
import app.resources4.IdRes
import app.res.LayoutIds
import java.util.concurrent.atomic.AtomicBoolean

class VerticalPhotoAdapter(
    fragment: Fragment,
    private val photos: List<ImageInfo?>?,
    private val contact: ContactViewModel?,
    private val alias: String?
) : RecyclerView.Adapter<VerticalPhotoAdapter.PhotoViewHolder>() {

    /**
     * onImageLoaded is reported for both successful and failed loads.
     */
    interface PhotoListener {
        fun onPhotoClicked(
            view: View,
            listingPhotos: List<ImageInfo?>?,
            contactViewModel: ContactViewModel?,
            position: Int,
            alias: String?
        )

        fun onImageLoaded(view: ImageView, position: Int)
    }

    private val listener: PhotoListener

    init {
        // Every holder gets this one listener, so all holders share its enterStarted flag.
        listener = TransitionPhotoListener(fragment)
    }

    private class TransitionPhotoListener(private val fragment: Fragment) : PhotoListener {
        /**
         * Lets startPostponedEnterTransition run at most once for this adapter, even if the tapped
         * position is bound and loaded again.
         */
        private val enterStarted = AtomicBoolean()

        override fun onPhotoClicked(
            view: View,
            listingPhotos: List<ImageInfo?>?,
            contactViewModel: ContactViewModel?,
            adapterPosition: Int,
            alias: String?
        ) {
            // 记录当前点击的位置
            VerticalPhotosActivity.currentPosition = adapterPosition
            (fragment.exitTransition as TransitionSet).excludeTarget(view, true)

            val imageView = view.findViewById<ImageView>(IdRes.verticalPhoto)

            val dialog = FullScreenListingPhotoDialog.newInstance(listingPhotos, contactViewModel, alias)
            if (dialog.isAdded) {
                return
            }
            // Passes the host fragment's id as the container id, so the dialog replaces the list.
            // Adding to the back stack lets Back return here, where the postponed enter transition
            // waits for onImageLoaded.
            fragment.requireFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(imageView, imageView.transitionName)
                .replace(
                    fragment.id,
                    dialog,
                    FullScreenListingPhotoDialog::class.java.getSimpleName()
                )
                .addToBackStack(null)
                .commit()
        }

        override fun onImageLoaded(view: ImageView, position: Int) {
            if (VerticalPhotosActivity.currentPosition == position) { // 确保是点击的位置图片加载完成再执行动画转场
                if (!enterStarted.getAndSet(true)) {
                    fragment.startPostponedEnterTransition()
                }
            }
        }
    }

    class PhotoViewHolder(
        itemView: View,
        private val photos: List<ImageInfo?>?,
        private val contact: ContactViewModel?,
        private val listener: PhotoListener?,
        private val alias: String?
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val photoView: ImageView = itemView.findViewById(IdRes.verticalPhoto)

        init {
            photoView.setOnClickListener(this)
        }

        fun bind() {
            // The position is read once and captured by the callback, so a load that finishes late
            // reports the position it was bound for.
            val position = getAdapterPosition()
            val photoUrl = photos?.get(position)?.imageUrl
            ImageLoadingTool.loadImageWithDefaultPlaceHolderAndCallback(
                GaldaVoApplication.getInstance().getApplicationContext(),
                photoView,
                photoUrl,
                object : Callback {
                    override fun onSuccess() {
                        listener?.onImageLoaded(photoView, position)
                    }

                    override fun onError(e: Exception?) {
                        if (e != null) {
                            Logger.e("VerticalPhotoAdapter", "load photo error", e)
                        }
                        // A failed load still reports, so the postponed enter transition is not
                        // left waiting forever.
                        listener?.onImageLoaded(photoView, position)
                    }
                })
            // The transition name is the URL text, and a null photo or URL gives "null". The click
            // handler passes this name to addSharedElement.
            photoView.setTransitionName(photos?.get(position)?.imageUrl.toString())
        }

        override fun onClick(view: View) {
            // The position is read at click time, not taken from bind.
            listener?.onPhotoClicked(view, photos, contact, getAdapterPosition(), alias)
        }
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // bind reads the position from the holder itself, not from this parameter.
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(parent.getContext())
            .inflate(LayoutIds.itemVerticalPhoto, parent, false)
        return PhotoViewHolder(view, photos, contact, listener, alias)
    }

    override fun getItemCount(): Int {
        return if (photos == null) 0 else photos.size
    }
}
