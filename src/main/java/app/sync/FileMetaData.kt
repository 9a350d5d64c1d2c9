package app.sync

data class FileMetaData (
        val fileName: String,
        val mimeType: String,
        val size: Long?
) {
    companion object {
        /**
         * Generic binary MIME type; a null size means the size is not known.
         */
        val UNKNOWN = FileMetaData("Unknown", "application/octet-stream", null)

        // Builds a new instance, taking every value not given from the passed one.
        fun from(
                fileMetaData: FileMetaData,
                fileName: String = fileMetaData.fileName,
                mimeType: String = fileMetaData.mimeType,
                size: Long? = fileMetaData.size
        ) = FileMetaData(fileName, mimeType, size)
    }
}
