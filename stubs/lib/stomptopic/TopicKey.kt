// Replacement for the STOMP client library (not served here): a subscribed destination and the
// headers it was subscribed with.
package stomptopic

import protocol.StompHeader

data class TopicKey(val destination: String, val headerList: List<StompHeader>)
