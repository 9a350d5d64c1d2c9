package app.persistence.dao

/**
 * Builds a condition matching first, last or display name. For example, ab yields three LIKE
 * "%ab%" tests joined by OR.
 */
object ContactSearchQuery : (String) -> String by {
    // double quotes are doubled so the search text stays inside the quoted pattern
    val escaped = it.replace("\"", "\"\"")
    "(contact.firstName LIKE \"%$escaped%\" " +
            "OR contact.lastName LIKE \"%$escaped%\" " +
            "OR contact.displayName LIKE \"%$escaped%\")"
}
