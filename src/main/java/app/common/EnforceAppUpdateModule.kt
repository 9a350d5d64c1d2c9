package app.common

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
    scopeDsl.scoped<String>(definition = { "" })
    // The qualifier is added to the module scopes as well as holding the definition.
    this.scope(scopeQualifier) {}
}
