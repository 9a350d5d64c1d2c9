package app.common

import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity

/**
 * Module with a scope for [EnforceAppUpdateActivity] that provides an empty string.
 */
val module: Module = jn.a_2.c {
    val scopeQualifier = TypeQualifier(EnforceAppUpdateActivity::class)
    val scopeDsl = ScopeDSL(scopeQualifier, this.f)
    scopeDsl.scoped<String>(definition = { "" })
    // The qualifier is added to this.e as well as holding the definition.
    this.e.add(scopeQualifier)
}
