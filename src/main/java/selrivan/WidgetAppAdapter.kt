/*
 * Shows widget app responses in a RecyclerView as download-style attachment rows. Callers fill the
 * public items list directly. On each bind, a copy of the empty FileDetails template is filled
 * from the response and shown as an attachment. Item ids come from hashing each response's id.
 */
package selrivan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdapterItemDownloadsBinding
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class WidgetAppAdapter(private val navigator: AppNavigator) : RecyclerView.Adapter<WidgetAppAdapter.WidgetAppViewHolder>() {

    /**
     * The adapter never sends change notifications for this list, so whoever edits it must notify.
     */
    val items: MutableList<WidgetAppResponse> = ArrayList()

    init {
        // RecyclerView accepts this setting only before the adapter is attached, which is why it
        // is set here in init.
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    /**
     * Equal id strings give equal item ids, so duplicate responses share one stable id.
     */
    override fun getItemId(position: Int) = items[position].id.hashCode().toLong()

    override fun onBindViewHolder(holder: WidgetAppViewHolder, position: Int) = items[position].let {
        // The title is shown when present, otherwise the name. A null sender becomes an empty
        // string.
        holder.binding.attachmentDoc.bindAttachment(FileDetails.EMPTY.copy(id = it.id, displayName = it.title ?: it.name, name = it.name, senderId = it.senderId.orEmpty()).toAttachment())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WidgetAppViewHolder(AdapterItemDownloadsBinding.inflate(LayoutInflater.from(parent.context), parent, false), navigator)

    class WidgetAppViewHolder(val binding: AdapterItemDownloadsBinding, navigator: AppNavigator) : RecyclerView.ViewHolder(binding.root)
}
