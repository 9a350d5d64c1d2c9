package app.sync

/** Name, MIME type and size (null when unknown) of a file read through a content resolver. */
data class FileMetadata(val name: String, val mimeType: String, val size: Long?) {

    companion object {
        /** What a query that found no row gives. */
        val EMPTY = FileMetadata("", "application/octet-stream", null)

        /** [metadata] with the given name and MIME type; a null MIME type keeps the old one. */
        fun from(metadata: FileMetadata, name: String = metadata.name, mimeType: String? = metadata.mimeType) =
            metadata.copy(name = name, mimeType = mimeType ?: metadata.mimeType)
    }
}
