/*
 * Maps a file name to an AttachmentType: a name matching the voice-message pattern wins first,
 * then the lowercased last extension is looked up in a table built once per process, and anything
 * else falls to OTHER.
 */
package app.attachment

import com.quaranix.messenger.android.io.model.AttachmentType
import java.util.Locale

/** Tells a file's kind from the extension of its name. */
object AttachmentTypes {

    /**
     * Inverted into one extension-to-type table, so a lookup is a single hash access: e.g. "docx"
     * maps to WORD.
     */
    private val byExtension: Map<String, AttachmentType> = mapOf(
        AttachmentType.IMAGE to listOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "svg", "tif", "tiff"),
        AttachmentType.VIDEO to listOf("mp4", "mov", "m4v", "avi", "mkv", "webm", "3gp", "wmv", "mpg", "mpeg"),
        AttachmentType.AUDIO to listOf("mp3", "wav", "aac", "ogg", "flac", "wma", "m4a"),
        AttachmentType.PDF to listOf("pdf"),
        AttachmentType.WORD to listOf("doc", "docx", "dot", "dotx", "odt", "rtf"),
        AttachmentType.EXCEL to listOf("xls", "xlsx", "xlsm", "csv", "ods"),
        AttachmentType.POWERPOINT to listOf("ppt", "pptx", "pps", "ppsx", "odp"),
        AttachmentType.TEXT to listOf("txt", "md", "log"),
        AttachmentType.ZIP to listOf("zip", "7z", "gz", "tar"),
        AttachmentType.RAR to listOf("rar"),
        AttachmentType.KEY_NOTE to listOf("key"),
        AttachmentType.NUMBERS to listOf("numbers"),
        AttachmentType.PAGES to listOf("pages"),
        AttachmentType.SKETCH to listOf("sketch")
    ).flatMap { (type, extensions) -> extensions.map { it to type } }.toMap()

    /**
     * Must match the whole name and is case-sensitive, so "VoiceMessage1.m4a" is AUDIO, not
     * VOICE_MESSAGE.
     */
    private val voiceMessage = Regex("voicemessage.*\\.m4a")

    /** A recorded voice message ("voicemessage….m4a") is VOICE_MESSAGE; an unknown or missing extension is OTHER. */
    fun attachmentTypeFromExtension(name: String?): AttachmentType {
        if (name == null) return AttachmentType.OTHER
        // Checked before the extension, or a recorded "voicemessage12.m4a" would come out as
        // AUDIO.
        if (voiceMessage.matches(name)) return AttachmentType.VOICE_MESSAGE
        // Takes the text after the last dot, e.g. "Report.Final.PDF" gives "pdf", so PDF; a name
        // with no dot gives "" and so OTHER.
        val extension = name.substringAfterLast('.', "").lowercase(Locale.US)
        return byExtension[extension] ?: AttachmentType.OTHER
    }
}
