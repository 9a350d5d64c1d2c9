/*
 * Builds the HostOverrideInterceptor, giving it the shared-prefs storage binding resolved by the
 * declared type of its parameter.
 */
package app.di

import app.network.HostOverrideInterceptor
import org.koin.core.definition.Definition

internal val serviceWrapperDefinition: Definition<HostOverrideInterceptor> = {
    HostOverrideInterceptor(
            sharedPrefsStorage = get()
    )
}
