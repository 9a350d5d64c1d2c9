package app.contacts.sections

object SearchClauseBuilder: (String) -> String {
    override fun invoke(searchTerm: String): String {
        // Double quotes are doubled so the term stays inside its quoted literal
        val escaped = searchTerm.replace("\"", "\"\"")
        // The % wildcards match the term anywhere within display name, job title or department.
        return """((displayName LIKE "%$escaped%") OR (jobTitle LIKE "%$escaped%") OR (department LIKE "%$escaped%"))"""
    }
}
