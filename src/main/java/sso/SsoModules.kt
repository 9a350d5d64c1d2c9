package sso

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Exposes the root-scoped ReceiveSsoCallbackViewModel factory as a Koin module, with
 * createdAtStart false.
 */
@JvmField
val ssoModule: Module = module(false, SsoModuleDefinition)
