package app.di

import android.text.Editable
import android.text.Spannable
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.PersistedSpans
import org.koin.core.scope.Scope
import io.noties.markwon.core.spans.BlockQuoteSpan as EditorSpan

/**
 * Edit handler that persists [EditorSpan]s and applies them to the edited text.
 */
internal class SpanRendererPlugin(val scope: Scope) : AbstractEditHandler<EditorSpan>() {

    override fun markdownSpanType(): Class<EditorSpan> {
        return EditorSpan::class.java
    }

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // Each persisted span is a new EditorSpan whose dependency is resolved from this Koin
        // scope.
        builder.persistSpan(EditorSpan::class.java, PersistedSpans.SpanFactory {
            EditorSpan(scope.get())
        })
    }

    /**
     * A span from the persisted set is applied, not the parsed one; exclusive bounds keep text
     * typed at either edge outside it.
     */
    override fun handleMarkdownSpan(persistedSpans: PersistedSpans, editable: Editable, input: String, span: EditorSpan, start: Int, end: Int) {
        editable.setSpan(
            persistedSpans.get(EditorSpan::class.java),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
