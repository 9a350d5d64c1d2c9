package app.news

import app.list.DiffItemCallback
import app.list.ListItem
import app.model.Contact
import app.model.Sender
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment

/** One row of a comments list: the comment, its author, the contacts it mentions, its files. */
data class CommentListItem(
    val comment: Comment,
    val sender: Sender,
    val mentions: List<Contact>,
    val attachments: List<Attachment>,
) : ListItem<String>() {

    override fun content(): String = comment.id
}

/** Rows are the same comment when their ids match, and unchanged when all their parts are equal. */
class CommentListItemDiffCallback : DiffItemCallback<CommentListItem>()
