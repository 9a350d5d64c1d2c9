package app.chat.attachment

import android.text.Spanned

/**
 * What [applySpan] sets on the target text: the span object and its flags.
 */
class SpanOptions {
    var what: Any? = null
    var flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

    /** The span object under the name [spanWith] callers use. */
    var span: Any?
        get() = what
        set(value) { what = value }
}
