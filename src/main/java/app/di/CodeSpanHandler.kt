/*
 * Markwon editor handler that restyles inline code during editing: for each CodeSpan the parser
 * reports, it finds the backtick-delimited run from the span's start and lays a persisted CodeSpan
 * over exactly that range.
 */
package app.di

import android.text.Editable
import android.text.Spannable
import io.noties.markwon.core.spans.CodeSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans
import org.koin.core.scope.Scope

class CodeSpanHandler(private val scope: Scope) : AbstractEditHandler<CodeSpan>() {

    override fun markdownSpanType(): Class<CodeSpan> = CodeSpan::class.java

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // Each persisted instance comes from the Koin scope, so the scope must be able to supply a
        // CodeSpan.
        builder.persistSpan(CodeSpan::class.java) { scope.get<CodeSpan>() }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: CodeSpan,
        start: Int,
        end: Int
    ) {
        val backTickPosition = MarkwonEditorUtils.findDelimited(input, start, "`")
        // If findDelimited finds no backtick-delimited run from start, the text is left unstyled.
        if (backTickPosition != null) {
            editable.setSpan(
                persistedSpans.get(CodeSpan::class.java),
                backTickPosition.start(),
                backTickPosition.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

}
