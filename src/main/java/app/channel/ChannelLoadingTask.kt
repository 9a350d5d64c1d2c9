/*
 * After a 100 ms delay, sets the channel's loading indicator visibility.
 */
package app.channel

import kotlinx.coroutines.delay

suspend fun channelLoadingTask(activity: ChannelActivity, showLoading: Set<String>?) {
    delay(100)
    // A null set hides the indicator.
    activity.binding.loadingIndicator.setVisible(showLoading?.contains(activity.channelId) ?: false)
}
