/*
 * Launches a view-model coroutine that deletes the channel's user relation by channel id.
 */
package app.channel

import kotlinx.coroutines.launch

fun ChannelViewModel.unpinChannel() = launch { channelDaoWrapper.userRelationDao.delete(channelId) }
