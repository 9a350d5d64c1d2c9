package app.onboarding

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object OnBoardingModule {
    val onBoardingModule: Module
        get() = app.onboarding.onBoardingModule
}
