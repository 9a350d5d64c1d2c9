package app.chat.attachment

import android.text.Spanned

/**
 * What [applySpan] sets on the target text: the span object and its flags.
 */
class SpanOptions {
    var what: Any? = null
    var flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
}
