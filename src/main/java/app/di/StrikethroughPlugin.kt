/*
 * Markwon editor handler that keeps strikethrough styling on ~~-delimited text. For each
 * StrikethroughSpan the markdown processing reports, it searches the raw input from the span's
 * start for a ~~ pair. It then places a persisted StrikethroughSpan over the match's bounds with
 * exclusive-exclusive flags. If no pair is found, that span adds no styling.
 */
package app.di

import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans
import android.text.Editable
import android.text.style.StrikethroughSpan

class StrikethroughPlugin : AbstractEditHandler<StrikethroughSpan>() {
    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(StrikethroughSpan::class.java) { StrikethroughSpan() }
    }

    override fun handleMarkdownSpan(persistedSpans: PersistedSpans, editable: Editable, input: String, span: StrikethroughSpan, start: Int, end: Int) {
        val match = MarkwonEditorUtils.findDelimited(input, start, "~~")
        if (match != null) {
            val persistedSpan = persistedSpans.get(StrikethroughSpan::class.java)
            // The match's start() and end() bound the span.
            val range = match
            // 33 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            editable.setSpan(persistedSpan, range.start(), range.end(), 33)
        }
    }

    override fun markdownSpanType(): Class<StrikethroughSpan> = StrikethroughSpan::class.java
}
