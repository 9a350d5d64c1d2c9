/*
 * Flags the actions allowed for one id, and every flag defaults to false, so Permissions() grants
 * nothing. The last four flags are nullable, so readers must handle null as well as true and
 * false.
 */
package app.model

data class Permissions(
    @JvmField
    val id: String = "",
    @JvmField
    val edit: Boolean = false,
    @JvmField
    val like: Boolean = false,
    @JvmField
    val share: Boolean = false,
    @JvmField
    val comment: Boolean = false,
    @JvmField
    val delete: Boolean? = false,
    @JvmField
    val actAsSender: Boolean? = false,
    @JvmField
    val accessOriginalAuthor: Boolean? = false,
    @JvmField
    val sticky: Boolean? = false,
)
