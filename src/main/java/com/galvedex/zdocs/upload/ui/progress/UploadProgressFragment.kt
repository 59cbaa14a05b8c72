/*
 * Shows the upload progress list: it observes the activity-scoped UploadViewModel's progress list,
 * hands each list to ProgressAdapter and switches between the list and an empty view. The view
 * model factory comes from the hosting UploadActivity in injectDependencies, which has to run
 * before the lazy view model is first read. Row upload requests go back to the view model, and the
 * toolbar's done item reports completion to the host through UploadCallback.
 */
package com.galvedex.zdocs.upload.ui.progress

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.doctor.binding.UploadLayoutBinding
import com.galvedex.zdocs.common.utils.InsetsUtil
import com.galvedex.zdocs.common.utils.hide
import com.galvedex.zdocs.common.utils.show
import com.galvedex.zdocs.upload.models.client.UploadProgress
import com.galvedex.zdocs.upload.ui.UploadActivity
import com.galvedex.zdocs.upload.ui.UploadCallback
import com.galvedex.zdocs.upload.ui.UploadViewModel
import javax.inject.Inject
import upload.UploadLayoutIds
import upload.UploadMenuIds

internal class UploadProgressFragment : BaseFragment(), ProgressAdapter.UploadRequestListener {

    private var navigationListener: UploadCallback? = null
    /**
     * Scoped to the activity's ViewModelStore, so this fragment shares one UploadViewModel
     * instance with the activity; the factory lambda reads viewModelFactory only on first access.
     */
    private val viewModelLazy = createViewModelLazy(
        UploadViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { viewModelFactory }
    )
    private var binding: UploadLayoutBinding? = null

    /**
     * Throws if called before onCreateView or after onDestroyView, while binding is null.
     */
    private fun getBinding() = binding!!
    private fun getViewModel() = viewModelLazy.value

    @Inject
    lateinit var adapter: ProgressAdapter

    override val layoutResourceId: Int
        get() = UploadLayoutIds.layout

    override val toolbar: Toolbar get() = getBinding().uploadToolbar

    override fun injectDependencies() {
        // This cast throws under any other host: what the upload subcomponent injected comes from UploadActivity.
        val parentActivity = requireActivity() as UploadActivity
        viewModelFactory = parentActivity.viewModelFactory
        // The adapter is assigned here with this fragment as its listener, so row requests arrive
        // in onUploadRequested.
        adapter = ProgressAdapter(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With any other host navigationListener stays null, and the done item is still consumed
        // but notifies no one.
        if (context is UploadCallback) {
            navigationListener = context
        }
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        val viewModel = getViewModel()
        viewModel.uploadProgressObservable.observe(lifecycleOwner, this::showUploadProgress)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = UploadLayoutBinding.inflateWithParent(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showUploadProgress(progressUpdates: List<UploadProgress>) {
        // Every list is submitted, including an empty one, so old rows are cleared before the
        // empty view shows.
        adapter.submitList(progressUpdates)
        if (progressUpdates.isEmpty()) {
            getBinding().emptyView.show()
            getBinding().progressRecyclerView.hide()
        } else {
            getBinding().emptyView.hide()
            getBinding().progressRecyclerView.show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == UploadMenuIds.done) {
            navigationListener?.onFinished()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        getBinding().progressRecyclerView.run {
            // Without an item animator, each submitted list updates rows with no change
            // animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@UploadProgressFragment.context)
            adapter = this@UploadProgressFragment.adapter
            InsetsUtil.applyPadding(
                this,
                InsetsUtil.PaddingSides.LEFT,
                InsetsUtil.PaddingSides.RIGHT,
                InsetsUtil.PaddingSides.BOTTOM
            )
        }
    }

    override fun onUploadRequested(progress: UploadProgress) {
        // One entry can hold several URIs; they are spread into upload's vararg so the whole group
        // is uploaded together again.
        getViewModel().upload(*progress.fileUri.toTypedArray())
    }
}
