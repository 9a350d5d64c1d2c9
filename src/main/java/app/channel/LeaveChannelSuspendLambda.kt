/*
 * Deletes the given channel's entry through the unread-count DAO's deleteProfile.
 */
package app.channel

suspend fun ChannelViewModel.leaveChannelSuspendLambda(channelId: String) {
    channelDaoWrapper.unreadCountDao.deleteProfile(channelId)
}
