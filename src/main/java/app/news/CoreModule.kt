/*
 * Builds a Koin module by hand. The module is not created at start, and it declares one scope
 * keyed by the FeedsContainerFragment type. Inside that scope it registers a String bean produced
 * by EmptyStringDefinitionA. The file-level suppression lets the code reach Koin members that are
 * not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.news

import app.timeline.details.EmptyStringDefinitionA
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL

object CoreModule {
    @JvmField
    val moduleCoreModule: Module = Module(false).also({ module: Module ->
        // Scope bound to FeedsContainerFragment holding a single String definition
        val qualifier = TypeQualifier(FeedsContainerFragment::class)
        val context = ScopeDSL(qualifier, module)
        val definition = EmptyStringDefinitionA
        val scopeQualifier = context.scopeQualifier
        val kind = Kind.Scoped
        val bean = BeanDefinition(scopeQualifier, String::class, null, definition, kind, emptyList())
        // The index key combines String, a null qualifier and the fragment scope qualifier. A
        // String lookup inside that scope gets one instance per scope instance.
        context.module.saveMapping(indexKey(bean.primaryType, bean.qualifier, bean.scopeQualifier), ScopedInstanceFactory(bean))
        // Adding the qualifier to module.scopes makes the module declare this scope when it is
        // loaded.
        module.scopes.add(qualifier)
        Unit
    })
}
