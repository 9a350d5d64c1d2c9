/*
 * Markwon editor handler for emphasis: for each EmphasisSpan the parser reports, it places a
 * persisted EmphasisSpan over the reported text while the user edits.
 */
package app.di

import android.text.Editable
import android.text.Spannable
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.PersistedSpans
import org.koin.core.scope.Scope

class EmphasisSpanHandler(private val scope: Scope) : AbstractEditHandler<EmphasisSpan>() {

    override fun markdownSpanType(): Class<EmphasisSpan> = EmphasisSpan::class.java

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // The Koin scope supplies each persisted instance, so it must be able to provide an
        // EmphasisSpan.
        builder.persistSpan(EmphasisSpan::class.java) { scope.get<EmphasisSpan>() }
    }

    /**
     * Example: with start 4 and end 6, the span is set over offsets 4 to 10, exclusive at both
     * edges.
     */
    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: EmphasisSpan,
        start: Int,
        end: Int
    ) {
        // the last argument is the length of the span text, not its end
        editable.setSpan(
            persistedSpans.get(EmphasisSpan::class.java),
            start,
            end + start,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

}
