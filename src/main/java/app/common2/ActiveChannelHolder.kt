/*
 * Holds the id of the channel screen in front, or Channel2's default id.
 */
package app.common2

import app.model.Channel2

class ActiveChannelHolder {
    var activeChannelId: String = Channel2.defaultInstance.id
}
