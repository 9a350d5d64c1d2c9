package app.likes

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object LikesModule {
    val likesModule: Module
        get() = app.likes.likesModule
}
