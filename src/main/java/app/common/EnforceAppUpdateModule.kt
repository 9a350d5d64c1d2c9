@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.common

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity

/**
 * Module with a scope for [EnforceAppUpdateActivity] that provides an empty string.
 */
val module: Module = module {
    val scopeQualifier = TypeQualifier(EnforceAppUpdateActivity::class)
    val scopeDsl = ScopeDSL(scopeQualifier, this)
    val definition = BeanDefinition(
        scopeDsl.scopeQualifier,
        String::class,
        null,
        { "" },
        Kind.Scoped,
        emptyList(),
    )
    scopeDsl.module.saveMapping(indexKey(definition.primaryType, definition.qualifier, definition.scopeQualifier), ScopedInstanceFactory(definition))
    // The qualifier is added to this.scopes as well as holding the definition.
    this.scopes.add(scopeQualifier)
}
