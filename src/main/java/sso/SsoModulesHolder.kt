package sso

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object SsoModules {
    val ssoModule: Module
        get() = sso.ssoModule
}
