/*
 * Describes a document by its file id, sender id and optional file name, and uses the file id as
 * its MoreOption id.
 */
package app.moreoptions

data class DocumentMoreOption(val fileId : String,
                              val senderId : String,
                              val fileName : String?) : MoreOption {
    override val id: String
        get() = fileId
}
