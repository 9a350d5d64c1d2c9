package app.repository2

/** The translated strings, as the onboarding and channel screens name them. */
typealias TranslationsRepository = StringProvider
