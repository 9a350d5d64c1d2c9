package app.chat.attachment

import android.text.Spannable
import android.text.Spanned
import com.otaliastudios.autocomplete.AutocompletePolicy

/**
 * Shows the mention popup while the cursor follows the trigger character (by default '@') and the
 * token typed since then is valid. The query range is kept in a [QuerySpan], which the popup
 * callback replaces with the picked contact.
 */
open class CharTokenizer(private val trigger: Char = '@') : AutocompletePolicy {

    class QuerySpan

    /** The text between the trigger and the cursor holds no space by default. */
    open fun isTokenValid(text: Spannable, cursor: Int): Boolean {
        val start = triggerIndex(text, cursor)
        return start >= 0 && text.subSequence(start, cursor).none { it.isWhitespace() }
    }

    private fun triggerIndex(text: Spannable, cursor: Int): Int {
        if (cursor <= 0 || cursor > text.length) return -1
        val index = text.lastIndexOf(trigger, cursor - 1)
        // The trigger starts a token only at the beginning or after a space.
        return if (index >= 0 && (index == 0 || text[index - 1].isWhitespace())) index else -1
    }

    override fun shouldShowPopup(text: Spannable, cursorPos: Int): Boolean {
        val start = triggerIndex(text, cursorPos)
        if (start < 0 || !isTokenValid(text, cursorPos)) return false
        onDismiss(text)
        text.setSpan(QuerySpan(), start + 1, cursorPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return true
    }

    override fun shouldDismissPopup(text: Spannable, cursorPos: Int): Boolean =
        !shouldShowPopup(text, cursorPos)

    override fun getQuery(text: Spannable): CharSequence {
        val span = text.getSpans(0, text.length, QuerySpan::class.java).firstOrNull() ?: return ""
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        return if (start <= end) text.subSequence(start, end) else ""
    }

    override fun onDismiss(text: Spannable) {
        text.getSpans(0, text.length, QuerySpan::class.java).forEach { text.removeSpan(it) }
    }
}
