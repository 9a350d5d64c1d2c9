// Module.saveMapping is internal (@PublishedApi) in Koin 3.1.6.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.indexKey
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module

object ModuleRegistry {

    /**
     * Registers a scoped definition in the module under its type, qualifier and scope. The
     * returned factory takes further bindings.
     */
    @JvmStatic
    fun <T> addDefinition(module: Module, definition: BeanDefinition<T>): ScopedInstanceFactory<T> {
        val factory = ScopedInstanceFactory(definition)
        module.saveMapping(indexKey(definition.primaryType, definition.qualifier, definition.scopeQualifier), factory)
        return factory
    }
}
