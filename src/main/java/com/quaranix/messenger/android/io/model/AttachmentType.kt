/*
 * The kinds of attached file, from images and voice messages to archives.
 */
package com.quaranix.messenger.android.io.model

enum class AttachmentType {
    IMAGE, VIDEO, AUDIO, VOICE_MESSAGE, PDF, WORD, EXCEL, POWERPOINT, TEXT, ZIP, RAR, KEY_NOTE, NUMBERS, PAGES, SKETCH, OTHER
}
