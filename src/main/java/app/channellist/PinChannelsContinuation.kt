/*
 * Pins each listed channel by inserting a pin row with value 1; a null list does nothing.
 */
package app.channellist

import app.model.ChannelPinned

internal fun ChannelListViewModel.pinChannels(it: List<String>?) {
    it?.forEach { id ->
        coyoDatabase.channelPinDao().insertIfAbsent(ChannelPinned(id, 1))
    }
}
