/*
 * Returns a Markwon builder whose plugin list is fixed here, with CorePlugin added explicitly
 * because builderNoCore leaves it out.
 */
package app.di

import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

object MarkdownRendererProvider : Function2<Scope, ParametersHolder, Markwon.Builder> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): Markwon.Builder {
        // Returning the Builder instead of a built Markwon lets callers add their own plugins or
        // settings before calling build().
        return Markwon.builderNoCore(`$this$single`.androidContext()).apply {
            // Plugins are used in this order, so MarkdownEscapeProcessor runs as the last
            // entry.
            usePlugin(CorePlugin.create())
            usePlugin(StrikethroughPlugin.create())
            usePlugin(SoftBreakAddsNewLinePlugin.create())
            // This plugin's processMarkdown escapes '<' and square brackets before the text is
            // parsed.
            usePlugin(MarkdownEscapeProcessor())
        }
    }
}
