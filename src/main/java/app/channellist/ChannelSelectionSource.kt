package app.channellist

import u3.q_2

class ChannelSelectionSource(private val viewHolder: ChannelViewHolder) : q_2.a_2<String>() {

    override fun a(): Int = viewHolder.l()

    /**
     * The channel id is the selection key. It is null when the holder has no item bound.
     */
    override fun b(): String? = viewHolder.item?.channelId
}
