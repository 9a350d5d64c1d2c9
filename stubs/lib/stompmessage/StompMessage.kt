// Replacement for the STOMP client library (not served here): one STOMP frame, encoded and parsed.
package stompmessage

import protocol.StompHeader

class StompMessage(val command: String, val headers: List<StompHeader>, payload: String?) {
    val payload: String = payload.orEmpty()

    fun getHeader(key: String): String? = headers.firstOrNull { it.key == key }?.value

    /** The frame as sent on the wire: command, headers, blank line, body, NUL. */
    fun compile(): String = buildString {
        append(command).append('\n')
        headers.forEach { append(it.key).append(':').append(it.value).append('\n') }
        append('\n').append(payload).append('\u0000')
    }

    override fun toString() = "StompMessage($command, $headers, $payload)"

    companion object {
        /** Parses a frame; a bare newline (heart-beat) gives a frame with an empty command. */
        fun from(text: String): StompMessage {
            if (text.isBlank()) return StompMessage("", emptyList(), null)
            val head = text.trimStart('\n').substringBefore("\n\n")
            val lines = head.lines()
            val headers = lines.drop(1).filter { it.contains(':') }
                .map { StompHeader(it.substringBefore(':'), it.substringAfter(':')) }
            return StompMessage(lines.first().trim(), headers, text.substringAfter("\n\n", "").trimEnd('\u0000', '\n'))
        }
    }
}
