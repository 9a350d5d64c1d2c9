package app.util

import java.util.regex.Pattern

/** Finds the "@first-last" mentions in a post or comment text, as the text views link them. */
object MentionUtils {
    private val MENTION = Pattern.compile("(?<![-0-9a-zA-Z])@([-0-9a-zA-Z]+-[-0-9a-zA-Z]+)")

    /** The mentioned slugs (without "@"), in text order, each once. */
    fun findMentions(text: String?): List<String> {
        if (text.isNullOrEmpty()) return emptyList()
        val matcher = MENTION.matcher(text)
        val found = LinkedHashSet<String>()
        while (matcher.find()) found.add(matcher.group(1)!!)
        return found.toList()
    }
}
