/*
 * Serializable record of a file's ids, library and name, so it can be passed as an intent extra.
 */
package app.fileDetails

import java.io.Serializable

data class File(
    val id: String?,
    val parentId: String? = null,
    val senderId: String?,
    val libraryId: String? = null,
    val fileName: String? = null
) : Serializable{
    override fun toString(): String {
        return "File(id=$id, parentId=$parentId, senderId=$senderId, libraryId=$libraryId, fileName=$fileName)"
    }
}
