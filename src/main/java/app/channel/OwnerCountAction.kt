/*
 * When invoked, passes the unread badge count from the owner's binding to its scroll controller.
 */
package app.channel

class OwnerCountAction(private val owner: ChannelActivity) : () -> Unit {
    override fun invoke() {
        val scrollController = owner.scrollController
        scrollController.update(owner.binding.unreadBadge.count)
    }
}
