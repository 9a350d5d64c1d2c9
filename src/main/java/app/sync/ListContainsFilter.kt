/*
 * Passes a Channel2 only when its id is in allowedNames, so an empty list rejects every channel.
 */
package app.sync

import app.model.Channel2

class ListContainsFilter(private val allowedNames: List<String>) : Function1<Channel2, Boolean> {
    override fun invoke(channel2: Channel2): Boolean {
        return allowedNames.contains(channel2.id)
    }
}
