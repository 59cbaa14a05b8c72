package com.galvedex.zdocs.capture.camera.review

import androidx.recyclerview.widget.RecyclerView

/** Told when a row's drag handle is pressed, so that the row can be dragged to a new place. */
interface ReviewItemListener {
    fun onViewHolderBound(viewHolder: RecyclerView.ViewHolder)
}
