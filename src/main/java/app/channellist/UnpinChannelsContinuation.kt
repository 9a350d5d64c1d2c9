/*
 * Unpins each listed channel by deleting its pin row; a null list does nothing.
 */
package app.channellist

internal fun ChannelListViewModel.unpinChannels(it: List<String>?) {
    it?.forEach { id ->
        coyoDatabase.channelPinDao()
            .delete(id)
    }
}
