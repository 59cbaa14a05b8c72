package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Hands a RecyclerView the items of the adapter it wraps (VerticalPhotoListFragment's photo list):
 * views are made and bound by the wrapped adapter, at the same positions.
 */
class AdapterWrapper<VH : RecyclerView.ViewHolder>(private val adapter: RecyclerView.Adapter<VH>) : RecyclerView.Adapter<VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = adapter.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = adapter.onBindViewHolder(holder, position)

    override fun getItemViewType(position: Int) = adapter.getItemViewType(position)

    override fun getItemCount() = adapter.itemCount
}
