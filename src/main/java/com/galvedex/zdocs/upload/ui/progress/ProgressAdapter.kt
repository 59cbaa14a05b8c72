/*
 * Shows a list of UploadProgress items in a RecyclerView. ListAdapter diffs each submitted list
 * against the previous one with DIFF, so a row whose id and file name still match is rebound in
 * place rather than replaced. Each bind also rewires the row's click, so a tap always reports the
 * item currently shown in that row to the listener.
 */
package com.galvedex.zdocs.upload.ui.progress

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.doctor.binding.UploadItemBinding
import com.galvedex.zdocs.upload.models.client.UploadProgress
import com.galvedex.zdocs.upload.models.client.UploadProgress.State

/**
 * Rows of the upload progress screen: each file's name, its percentage or error, and its state.
 * Tapping a failed row that may be retried asks the listener to upload it again.
 */
internal class ProgressAdapter(private val listener: UploadRequestListener) :
    ListAdapter<UploadProgress, ProgressAdapter.ViewHolder>(DIFF) {

    interface UploadRequestListener {
        fun onUploadRequested(progress: UploadProgress)
    }

    class ViewHolder(val binding: UploadItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * RecyclerView adds the returned holder's view itself, so the row is passed false here and
     * must not be attached to the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(UploadItemBinding.inflateWithParent(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            fileName.text = item.fileName
            // An error message, when present, replaces the percentage. A progress of 42.9 shows as
            // "42%" because toInt truncates.
            progressDetail.text = item.errorMessage ?: "${item.progress.toInt()}%"
            uploadProgress.progress = item.progress.toInt()
            // The spinner shows for IN_PROGRESS and PROCESSING, and the icon for SUCCESS and
            // ERROR, so a state outside these four shows neither.
            uploadStateLoading.isVisible = item.state == State.IN_PROGRESS || item.state == State.PROCESSING
            uploadStateImage.isVisible = item.state == State.SUCCESS || item.state == State.ERROR
            uploadStateImage.setImageResource(
                if (item.state == State.SUCCESS) android.R.drawable.checkbox_on_background else android.R.drawable.ic_delete
            )
            // The listener is set again on every bind because holders are reused, and the lambda
            // captures this bind's item. A tap on a row that is not a retriable error does
            // nothing.
            root.setOnClickListener {
                if (item.state == State.ERROR && item.isRetriable) listener.onUploadRequested(item)
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<UploadProgress>() {
            // Both id and file name must match for rows to count as the same item.
            // areContentsTheSame relies on UploadProgress equality to decide whether the row is
            // rebound.
            override fun areItemsTheSame(old: UploadProgress, new: UploadProgress) = old.id == new.id && old.fileName == new.fileName
            override fun areContentsTheSame(old: UploadProgress, new: UploadProgress) = old == new
        }
    }
}
