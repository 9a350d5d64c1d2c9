/*
 * Shows file records in a RecyclerView, one row per entry of the public files list, with an icon,
 * a title, an optional author and a relative modification time. Rows are inflated from a view
 * binding, and each holder carries the navigator for use by its click listener. Callers change
 * files directly, and the shown code sends no change notifications, so the caller must issue the
 * RecyclerView notify calls.
 */
package app.files

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AttachmentTypes
import app.channel.model.AttachmentIcons
import app.common2.formatRelativeTimestamp
import app.home.notifications.SwitchingClickListener
import app.ui.binding.LatestFileItemBinding
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class FileListAdapter(

    private val navigator: AppNavigator

) : RecyclerView.Adapter<FileListAdapter.FileViewHolder>()
 {
    val files = mutableListOf<FileDetails>()

    init {
        // Stable ids let RecyclerView match rows across data changes by getItemId instead of by
        // position.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        return FileViewHolder(
            LatestFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            navigator
        )
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = files[position]

        with(holder.binding) {

            // A new listener is built on every bind, so a recycled holder always refers to the
            // file it currently shows.
            rootLayout.setOnClickListener(SwitchingClickListener(holder, file))
            // The icon comes from the attachment type inferred from the display name's extension.
            latestFileTypeIcon.setImageResource(
                AttachmentIcons.getFileIconResource(
                    AttachmentTypes.attachmentTypeFromExtension(file.displayName)
                )
            )
            latestFileItemTitle.text = file.displayName

            // Visibility and text are both set on every bind, so a recycled row does not keep a
            // previous file's author.
            latestFileAuthor.visibility = if (file.authorName == null) View.GONE else View.VISIBLE
            latestFileAuthor.text = file.authorName

            latestFilePublishDate.text =
                file.modified.formatRelativeTimestamp(holder.binding.root.resources)
        }
    }

    override fun getItemId(position: Int): Long {
        // The stable id is the file id's hashCode widened to Long.
        return files[position].id.hashCode().toLong()
    }

    override fun getItemCount(): Int = files.size

    class FileViewHolder(
        val binding: LatestFileItemBinding,
        val navigator: AppNavigator
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            val viewType = 0
        }
    }
}
