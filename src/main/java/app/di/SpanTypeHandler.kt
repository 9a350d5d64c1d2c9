/*
 * Restores bold styling while the user edits markdown. Markwon calls this handler for each
 * StrongEmphasisSpan and places a reusable span over the matching delimited text in the editable.
 */
package app.di

import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans
import io.noties.markwon.core.spans.StrongEmphasisSpan
import android.text.Editable
import android.text.Spanned

class SpanTypeHandler : AbstractEditHandler<StrongEmphasisSpan>() {
    override fun markdownSpanType(): Class<StrongEmphasisSpan> = StrongEmphasisSpan::class.java

    /**
     * The factory lets persistedSpans.get hand back StrongEmphasisSpan instances that are kept
     * across edits instead of being created for every pass.
     */
    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        val spanFactory = PersistedSpans.SpanFactory { StrongEmphasisSpan() }
        builder.persistSpan(StrongEmphasisSpan::class.java, spanFactory)
    }

    /**
     * The search starts at start in the raw input, and either "**" or "__" counts as a delimiter.
     */
    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: StrongEmphasisSpan,
        start: Int,
        end: Int
    ) {
        // Looks for text delimited by "**" or "__" from the given start.
        val match = MarkwonEditorUtils.findDelimited(input, start, "**", "__")
        // If no delimited text is found, the editable is left unchanged.
        if (match != null) {
            val persistedSpan = persistedSpans.get(StrongEmphasisSpan::class.java)
            val delimited = match
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge from extending the
            // bold span.
            editable.setSpan(
                persistedSpan,
                delimited.start(),
                delimited.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
