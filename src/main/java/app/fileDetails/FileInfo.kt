package app.fileDetails

import java.io.Serializable

/**
 * The file that the file details screen opens, passed to it as the "file" extra. Only id is
 * required; without a senderId the screen shows no loaded details.
 */
data class FileInfo(
    val id: String,
    val parentId: String?,
    val senderId: String?,
    val name: String?,
    val contentType: String? = null,
) : Serializable
