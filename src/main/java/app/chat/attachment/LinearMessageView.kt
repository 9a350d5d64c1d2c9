/*
 * Base for message views whose bubble fills the full row width. It redraws the bubble background
 * every time alignment is set, and widens itself and the bubble when attached to a window.
 */
package app.chat.attachment

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.chat.model.MessageAlignment
import app.model.Contact
import com.quaranix.reisser.engage.android.R

abstract class LinearMessageView(
    context: Context,
    attrs: AttributeSet? = null,
    onAvatarClicked: (Contact) -> Unit,
    onLinkClicked: (String) -> Unit
) : BaseMessageView<LinearLayout>(context, attrs, onAvatarClicked, onLinkClicked) {

    override var alignment: MessageAlignment
        get() = super.alignment
        set(alignment) {
            super.alignment = alignment
            // Reads beginningOf and endOf at this moment, so they must be set before alignment for
            // the corners to match. Both sides use the same colours, and no border is drawn.
            messageBubble.background = createBubbleBackground(
                alignment,
                beginningOf,
                endOf,
                R.color.other_message_with_attachment_bubble_background_color,
                R.color.other_message_with_attachment_bubble_border_color,
                false
            )
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Make sure the bubble uses all available width
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        messageBubble.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
