package groupname

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object GroupNameModules {
    val groupNameModule: Module
        get() = groupname.groupNameModule
}
