package app.di

import app.common2.CurrentUserMatcher

/**
 * Provides the current user matcher.
 */
internal val ContextPrefsDefinition: ModuleDefinition = {
    single {
        // Registered as single, so every caller shares one CurrentUserMatcher instance.
        CurrentUserMatcher(
            context = get(),
            storage = get()
        )
    }
}
