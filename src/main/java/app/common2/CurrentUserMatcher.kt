/*
 * Checks contacts and ids against the signed-in user id from SessionPrefs, and turns colour
 * strings into colour ints with a grey fallback.
 */
package app.common2

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.channel.store.SessionPrefs
import app.model.Contact
import com.quaranix.reisser.engage.android.R

class CurrentUserMatcher(
        val context: Context,
        val storage: SessionPrefs
) {

    /**
     * Null, empty or unparseable text such as #GG0000 gives light_grey.
     */
    fun parseColorOrDefault(colorHex: String?): Int = try {
        if (TextUtils.isEmpty(colorHex)) {
            ContextCompat.getColor(context, R.color.light_grey)
        } else {
            Color.parseColor(colorHex)
        }
    } catch (ex: IllegalArgumentException) {
        ContextCompat.getColor(context, R.color.light_grey)
    }

    fun containsCurrentUser(contacts: List<Contact>): Boolean {
        if (!storage.userId.isBlank()) {
            if (contacts.map { it.id }.contains(storage.userId)) {
                return true
            }
        }
        return false
    }

    /** The signed-in user's id. */
    fun currentUserId(): String = storage.getUserId()

    fun isCurrentUser(contact: Contact): Boolean = isCurrentUserId(contact.id)

    /**
     * A blank stored id matches nothing, not even a blank contact id, and a null id never matches.
     */
    fun isCurrentUserId(id: String?): Boolean =
            id != null && !storage.userId.isBlank() && id == storage.userId
}
