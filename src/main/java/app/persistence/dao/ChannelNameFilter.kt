package app.persistence.dao

/**
 * Builds a condition matching the text anywhere in channel.name. For example, ab yields LIKE
 * "%ab%".
 */
object ChannelNameFilter : (String) -> String by {
    // double quotes are doubled so the search text stays inside the quoted pattern
    val escaped = it.replace("\"", "\"\"")
    "(channel.name LIKE \"%$escaped%\")"
}
