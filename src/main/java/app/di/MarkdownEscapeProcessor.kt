package app.di

import io.noties.markwon.AbstractMarkwonPlugin

internal class MarkdownEscapeProcessor : AbstractMarkwonPlugin() {
    // Escapes '<' and square brackets and strips four-space indentation after line breaks
    override fun processMarkdown(markdown: String): String {
        // Only one four-space run per line is removed: "\n        b" becomes "\n    b".
        return markdown.replace("<", "&lt;").replace("[", "\\[").replace("]", "\\]").replace("\n {4}".toRegex(), "\n")
    }
}
