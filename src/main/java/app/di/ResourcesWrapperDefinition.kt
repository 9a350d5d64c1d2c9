package app.di

import org.koin.android.ext.koin.androidContext
import wrappers.ResourcesWrapper

/**
 * Provides the resource wrapper for managing text based resources.
 */
internal val ResourcesWrapperDefinition: ModuleDefinition = {
    single {
        val resources = androidContext().resources
        ResourcesWrapper(resources)
    }
}
