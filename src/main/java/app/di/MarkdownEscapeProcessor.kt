package app.di

internal class MarkdownEscapeProcessor : wg.a_2() {
    // Escapes '<' and square brackets and strips four-space indentation after line breaks
    override fun a(markdown: String): String {
        // Only one four-space run per line is removed: "\n        b" becomes "\n    b".
        return markdown.replace("<", "&lt;").replace("[", "\\[").replace("]", "\\]").replace("\n {4}".toRegex(), "\n")
    }
}
