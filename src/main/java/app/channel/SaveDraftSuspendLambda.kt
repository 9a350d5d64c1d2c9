/*
 * Saves the draft under the channelId argument, not under the view model's own id.
 */
package app.channel

fun ChannelViewModel.saveDraftSuspendLambda(currentText: String, channelId: String) {
    channelDaoWrapper.saveDraft(currentText, channelId)
}
