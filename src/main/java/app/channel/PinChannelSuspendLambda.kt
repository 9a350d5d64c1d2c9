/*
 * Passes a ChannelPinned built from this view model's own channelId and 1 to insertIfAbsent.
 */
package app.channel

import app.model.ChannelPinned

fun ChannelViewModel.pinChannelSuspendLambda() {
    channelDaoWrapper.userRelationDao.insertIfAbsent(ChannelPinned(channelId, 1))
}
