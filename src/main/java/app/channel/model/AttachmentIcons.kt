/*
 * Maps an attachment type, or a folder flag, to the drawable resource id of a file icon. The
 * object holds no state, so any caller can use it directly.
 */
package app.channel.model

import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.reisser.engage.android.R

object AttachmentIcons {

    /**
     * The folder flag is checked first and overrides the type: for example, (PDF, true) gives the
     * folder icon, not the PDF one.
     */
    fun getFileIconResource(type: AttachmentType?, isFolder: Boolean = false): Int = when {
        isFolder -> R.drawable.ic_folder
        else -> when (type) {
            AttachmentType.WORD -> R.drawable.ic_file_types_word
            AttachmentType.POWERPOINT -> R.drawable.ic_file_types_powerpoint
            AttachmentType.EXCEL -> R.drawable.ic_file_types_excel
            AttachmentType.PDF -> R.drawable.ic_file_types_pdf
            AttachmentType.IMAGE -> R.drawable.ic_file_types_image_file
            AttachmentType.VIDEO -> R.drawable.ic_file_types_video_file
            AttachmentType.KEY_NOTE -> R.drawable.ic_file_types_keynote
            AttachmentType.NUMBERS -> R.drawable.ic_file_types_numbers
            AttachmentType.PAGES -> R.drawable.ic_file_types_pages
            AttachmentType.RAR -> R.drawable.ic_file_types_rar_archive
            AttachmentType.ZIP -> R.drawable.ic_file_types_zip_archive_file
            AttachmentType.SKETCH -> R.drawable.ic_file_types_sketch
            AttachmentType.TEXT -> R.drawable.ic_file_types_text_file
            else -> R.drawable.ic_file_types_generic_file
        }
    }

    /**
     * The form some callers use, with the default-arguments mask of a compiled call as third
     * argument; the icon depends on the type and the folder flag only.
     */
    fun getFileIconResource(type: AttachmentType?, isFolder: Boolean, defaultsMask: Int): Int =
        getFileIconResource(type, isFolder)
}
