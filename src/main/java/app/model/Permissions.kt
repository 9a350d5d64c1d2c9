package app.model

/**
 * Every field has a default, so Permissions() grants nothing; the last four are nullable, so null
 * differs from false.
 */
data class Permissions(
    val id: String = "",
    val edit: Boolean = false,
    val like: Boolean = false,
    val share: Boolean = false,
    val comment: Boolean = false,
    val delete: Boolean? = false,
    val actAsSender: Boolean? = false,
    val accessOriginalAuthor: Boolean? = false,
    val sticky: Boolean? = false,
)
