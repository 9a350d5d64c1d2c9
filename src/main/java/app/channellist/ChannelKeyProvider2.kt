package app.channellist

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import u3.q_2

class ChannelKeyProvider2(
    private val recyclerView: RecyclerView
) : q_2<String>() {

    /**
     * Returns null when the touch point is over no child. Otherwise every holder must be a
     * ChannelsViewHolder, or the cast throws.
     */
    override fun a(event: MotionEvent): q_2.a_2<String>? {
        return recyclerView.C(event.x, event.y)?.let {
            ChannelSelectionSource(recyclerView.N(it) as ChannelsViewHolder)
        }
    }
}
