/*
 * Callback that receives the current attachment list whenever it changes.
 */
package app.photo

import com.quaranix.messenger.android.io.persistence.data.Attachment

interface AttachmentsListener {
    fun onAttachmentsChanged(attachments: List<Attachment>)
}
