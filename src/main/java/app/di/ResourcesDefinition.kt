/*
 * Registers one ResourcesProvider that wraps the Resources of the Android context given to Koin.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import resources.ResourcesProvider

/**
 * Provides the resources provider.
 */
internal val ResourcesDefinition: ModuleDefinition = {
    single {
        val resources = androidContext().resources
        ResourcesProvider(resources)
    }
}
