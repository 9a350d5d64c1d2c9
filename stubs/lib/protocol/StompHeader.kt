// Replacement for the STOMP client library (not served here): one frame header.
package protocol

data class StompHeader(val key: String, val value: String)
