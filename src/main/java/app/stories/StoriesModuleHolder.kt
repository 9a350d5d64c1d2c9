package app.stories

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object StoriesModule {
    val module: Module
        get() = app.stories.storiesModule
}
