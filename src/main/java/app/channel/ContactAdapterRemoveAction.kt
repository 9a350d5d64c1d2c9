/*
 * Callback with no arguments that removes the given contact's attachment from the adapter's
 * attachment option each time it is invoked.
 */
package app.channel

import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import app.channel.store.ChannelMessage
import kotlin.jvm.internal.Lambda

class ContactAdapterRemoveAction(val adapter: MessageContactAdapter, val contact: ChannelMessage) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        adapter.attachmentOption.remove(contact.attachment)
    }
}
