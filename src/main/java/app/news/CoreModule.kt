package app.news

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

/**
 * Builds the module's content when invoked; both boolean flags passed to the builder are false.
 */
object CoreModule {
    @JvmField
    val moduleCoreModule: Module = module(false) { val module: Module = this
        // Scope bound to FeedsContainerFragment holding a single String definition
        val qualifier = TypeQualifier(FeedsContainerFragment::class)
        val context = ScopeDSL(qualifier, module)
        val definition = EmptyStringDefinition
        val scopeQualifier = context.scopeQualifier
        context.scoped<String> { definition(this, it) }
        // The scope qualifier is added to the module only after its String definition has been
        // registered.
        module.scope(qualifier) {}
        Unit
    }
}
