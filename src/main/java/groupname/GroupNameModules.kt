/*
 * Exposes the GroupNameActivity-scoped definitions as one Koin module, with createdAtStart false.
 */
package groupname

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * JvmField lets Java read the module as a plain static field.
 */
@JvmField
val groupNameModule: Module = module(false, GroupNameModuleDefinition)
