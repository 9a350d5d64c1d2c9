/*
 * Paged RecyclerView adapter that shows one row per file: name, type icon, optional author, and
 * two click targets that report through FileActionListener. Its constructor flags are handed to
 * every FileViewHolder at creation and read back from the holder while binding, with isRoot
 * becoming useMargins. Rows are diffed by the shared DocumentItemDiffCallback, and placeholder
 * positions bind nothing.
 */
package app.documents

import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.channel.model.AttachmentIcons
import app.common2.systemDpToPx
import com.quaranix.reisser.engage.android.R
import com.google.android.material.textview.MaterialTextView

class DocumentsAppFileAdapter(
    private val fileListener: FileActionListener,
    private val isRoot: Boolean,
    private val showAuthor: Boolean
) : PagedListAdapter<FileUIListItem, FileViewHolder>(DIFF_CALLBACK) {

    init {
        // Stable ids stay off, so RecyclerView does not use getItemId to match rows.
        setHasStableIds(false)
    }

    /**
     * Hashes the file id to a Long; a null placeholder gets 0.
     */
    override fun getItemId(position: Int) = when (val file = getItem(position)) {
        is FileUIListItem -> file.getFileId().hashCode().toLong()
        else -> 0L
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val item = getItem(position)
        // With three items, position 0 is first, 2 is last and 1 is neither. A lone item is both,
        // and the first branch below wins, giving it the top background.
        val isFirst = position == 0
        val isLast = position == itemCount - 1

        when (item) {
            is FileUIListItem -> {
                val file = item.file
                holder.view.findViewById<MaterialTextView>(R.id.fileName).text = file.name
                // A null folder flag counts as not a folder when the icon is chosen.
                holder.view.findViewById<ImageView>(R.id.fileIcon)
                    .setImageResource(
                        AttachmentIcons.getFileIconResource(
                            file.toAttachment().contentType, file.folder == true
                        )
                    )

                val contentGroup = holder.view.findViewById<ConstraintLayout>(R.id.content)
                // Listeners are replaced on every bind, so a recycled holder reports the file it
                // currently shows.
                contentGroup.setOnClickListener {
                    holder.fileListener.onFileClick(file)
                }

                // Margins and section backgrounds apply only when the adapter was built with
                // isRoot true.
                if(holder.useMargins) {
                    // The cast throws ClassCastException unless the content view's parent is a
                    // RelativeLayout.
                    val layoutParams =
                        contentGroup.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.marginStart = 16.systemDpToPx()
                    layoutParams.marginEnd = 16.systemDpToPx()
                    contentGroup.layoutParams = layoutParams

                    when {
                        isFirst -> {
                            holder.view.findViewById<ConstraintLayout>(R.id.content)
                                .background =
                                ContextCompat.getDrawable(holder.view.context, R.drawable.section_item_top_background)
                        }

                        isLast -> {
                            holder.view.findViewById<ConstraintLayout>(R.id.content)
                                .background =
                                ContextCompat.getDrawable(holder.view.context, R.drawable.section_item_bottom_background)
                        }

                        else -> {
                            // Middle rows get white, which overwrites a top or bottom drawable
                            // left on a recycled holder.
                            holder.view.findViewById<ConstraintLayout>(R.id.content)
                                .background =
                                ColorDrawable(Color.WHITE)
                        }
                    }
                }

                holder.view.findViewById<MaterialTextView>(R.id.author).apply {
                    text = file.authorName
                    // Shown only when a name exists and the adapter was built with showAuthor;
                    // otherwise it takes no space.
                    visibility = if (file.authorName!=null && holder.showAuthor) View.VISIBLE else View.GONE
                }

                holder.view.findViewById<ImageView>(R.id.moreImageView)
                    .setOnClickListener {
                        holder.fileListener.showFileOptions(file)
                    }

            }
            else -> {
                //noop
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_item_documents_app_file, parent, false)
        return FileViewHolder(
            view,
            fileListener,
            isRoot,
            showAuthor
        )
    }

    companion object {
        val DIFF_CALLBACK = DocumentItemDiffCallback()
    }
}
