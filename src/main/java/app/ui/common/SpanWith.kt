package app.ui.common

import android.text.SpannableString
import android.text.Spanned

/** One span to set: the span object and its flags. */
class SpanSpec {
    var what: Any? = null
    var flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
}

/**
 * Sets the span that [block] describes over the first occurrence of [target]; the text is left
 * as it is when [target] does not occur or no span is given.
 */
fun SpannableString.spanWith(target: String, block: SpanSpec.() -> Unit): SpannableString {
    val spec = SpanSpec().apply(block)
    val start = indexOf(target)
    val what = spec.what
    if (start >= 0 && what != null) setSpan(what, start, start + target.length, spec.flags)
    return this
}
