package app.chat.attachment

import android.view.View
import android.widget.TextView
import app.callbacks.TextResultCallback
import app.model.Contact

/**
 * [TextView.linkifyMentions] in the call form that names the text view first, as the timeline
 * screens call it.
 */
fun linkifyMentions(
    textView: TextView,
    mentions: List<Contact>?,
    linkMessageClickedHandler: TextResultCallback?,
    view: View?
) = textView.linkifyMentions(mentions, linkMessageClickedHandler, view)
