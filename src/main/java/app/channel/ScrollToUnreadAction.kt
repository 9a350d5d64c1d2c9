/*
 * A view callback that acts only in SCROLL_TO_FIRST_UNREAD_MESSAGE mode. It scrolls to the stored
 * position, with negatives clamped to 0.
 */
package app.channel

import android.view.View
import com.quaranix.messenger.android.feature.channel.ScrollMode

class ScrollToUnreadAction(val controller: ChannelScrollController, val position: Int?) : (View) -> Unit {
    override fun invoke(v: View) {
        if (controller.scrollMode == ScrollMode.SCROLL_TO_FIRST_UNREAD_MESSAGE) {
            val position = if (this.position!! >= 0) this.position
            else 0
            controller.scrollToPosition(position)
            // Resetting the mode makes the jump one-shot; later clicks do nothing until the mode
            // is set again.
            controller.scrollMode = ScrollMode.SCROLL_TO_LAST_MESSAGE
        }
    }
}
