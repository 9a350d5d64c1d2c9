package app.timeline

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object TimelineModule {
    val timelineModule: Module
        get() = app.timeline.timelineModule
}
