package app.di

import android.text.Editable
import android.text.Spannable
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.PersistedSpans
import org.koin.core.scope.Scope
import io.noties.markwon.core.spans.BlockQuoteSpan

/**
 * Edit handler that persists [BlockQuoteSpan]s and applies them to the edited text.
 */
internal class SpanRendererPlugin(val scope: Scope) : AbstractEditHandler<BlockQuoteSpan>() {

    override fun markdownSpanType(): Class<BlockQuoteSpan> {
        return BlockQuoteSpan::class.java
    }

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // Each persisted span is a new BlockQuoteSpan whose dependency is resolved from this Koin
        // scope.
        builder.persistSpan(BlockQuoteSpan::class.java, PersistedSpans.SpanFactory {
            BlockQuoteSpan(scope.get())
        })
    }

    /**
     * A span from the persisted set is applied, not the parsed one; exclusive bounds keep text
     * typed at either edge outside it.
     */
    override fun handleMarkdownSpan(persistedSpans: PersistedSpans, editable: Editable, input: String, span: BlockQuoteSpan, start: Int, end: Int) {
        editable.setSpan(
            persistedSpans.get(BlockQuoteSpan::class.java),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
