/*
 * Builds a NotificationCanceller from the Android context registered with Koin through
 * androidContext().
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

internal val syncProviderDefinition: Definition<app.channel.NotificationCanceller> = {
    app.channel.NotificationCanceller(
            context = androidContext()
    )
}
