/*
 * Inverts the given map into string-to-event-type pairs for EnumMapper, dropping null strings; if
 * a string repeats, the later entry wins.
 */
package app.subscriptions

import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse
import app.common2.EnumMapper

class WebSocketResponseCache(map: Map<WebSocketBaseResponse.EventType, String?>) :
    EnumMapper<WebSocketBaseResponse.EventType, String>(map.entries.mapNotNull { (type, value) -> value?.let { it to type } }.toMap())
