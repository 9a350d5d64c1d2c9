package message

import android.content.Context
import com.quaranix.reisser.engage.android.R

/**
 * Text of a chat message as shown in previews: a deleted message shows the deleted notice.
 */
class MessageFormatter(private val context: Context) {
    fun format(text: String?, deleted: Boolean, outgoing: Boolean): String = when {
        deleted && outgoing -> context.getString(R.string.messaging_outgoing_deleted_message)
        deleted -> context.getString(R.string.messaging_incoming_deleted_message)
        else -> text.orEmpty()
    }
}
