package app.news

import app.timeline.details.EmptyStringDefinitionA
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Builds the module's content when invoked; both boolean flags passed to the builder are false.
 */
object CoreModule {
    @JvmField
    val moduleCoreModule: Module = module {
        // Scope bound to FeedsContainerFragment holding a single String definition
        scope<FeedsContainerFragment> {
            scoped<String>(definition = EmptyStringDefinitionA)
        }
    }
}
