/*
 * Builds one shared MarkwonEditor from a Koin-provided Markwon.Builder and registers six edit
 * handlers in the order listed.
 */
package app.di

import io.noties.markwon.Markwon
import io.noties.markwon.editor.MarkwonEditor

/**
 * Provides the editor for formatting text inputs.
 */
internal val MarkdownDefinition: ModuleDefinition = {
    single {
        MarkwonEditor.builder(get<Markwon.Builder>().build())
            .useEditHandler(StrikethroughPlugin())
            .useEditHandler(SpanTypeHandler())
            .useEditHandler(EmphasisSpanPlugin())
            .useEditHandler(CodeSpanHandler(this))
            .useEditHandler(EmphasisSpanHandler(this))
            .useEditHandler(SpanRendererPlugin(this))
            .build()
    }
}
