package app.channel

/**
 * Unpins only the channel this view model holds in channelId.
 */
fun ChannelViewModel.unpinChannel() = channelDaoWrapper.userRelationDao.delete(channelId)
