package features

/** The Markdown renderer (Markwon) under the name the file details screen injects it by. */
typealias TextRenderer = io.noties.markwon.Markwon
