package app.common2

import android.content.res.Resources

/**
 * [CharSequence.truncateAtChar] in the call form that names the text first: cut at the first space
 * between [minLength] and [maxLength].
 */
fun truncateAtChar(text: CharSequence, minLength: Int, maxLength: Int): CharSequence =
    text.truncateAtChar(start = minLength, end = maxLength)

/** [Long.formatRelativeTimestamp] in the call form that names the time first. */
fun formatRelativeTimestamp(timestamp: Long, resources: Resources): String =
    timestamp.formatRelativeTimestamp(resources)

/** [String.extractMentions] in the call form that names the text first. */
fun extractMentions(text: String): List<String> = text.extractMentions()
