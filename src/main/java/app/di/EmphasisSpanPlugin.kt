/*
 * Markwon editor handler that styles emphasis. For each emphasis span Markwon reports, it looks
 * for a `*` or `_` delimited run in the raw input and attaches a persisted EmphasisSpan over it.
 */
package app.di

import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans
import io.noties.markwon.core.spans.EmphasisSpan
import android.text.Editable
import android.text.Spanned

/**
 * Markdown editor handler applying emphasis spans to text delimited by `*` or `_`.
 */
class EmphasisSpanPlugin : AbstractEditHandler<EmphasisSpan>() {
    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // Registers a factory so persistedSpans.get can supply EmphasisSpan instances that Markwon
        // keeps between highlighting passes.
        builder.persistSpan(EmphasisSpan::class.java, PersistedSpans.SpanFactory { EmphasisSpan() })
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: EmphasisSpan,
        start: Int,
        end: Int,
    ) {
        // Searches input from start for a run wrapped by either delimiter. A null result means
        // none was found at that position.
        val match = MarkwonEditorUtils.findDelimited(input, start, "*", "_")
        // no delimiters found: the span is left unstyled
        if (match != null) {
            val delimited = match
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto characters typed just
            // before or after the matched range.
            editable.setSpan(
                persistedSpans.get(EmphasisSpan::class.java),
                delimited.start(),
                delimited.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    /**
     * Tells Markwon which span type is routed to this handler.
     */
    override fun markdownSpanType(): Class<EmphasisSpan> = EmphasisSpan::class.java
}
