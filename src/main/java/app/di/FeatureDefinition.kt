/*
 * Builds an AppNavigator for the BaseActivity passed as the definition's first parameter. The
 * cache directory is the binding qualified "CacheDirectory", and the other three parts are
 * resolved by type.
 */
package app.di

import base.BaseActivity
import com.quaranix.messenger.android.feature.AppNavigator
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val featureDefinition: Definition<AppNavigator> = { (activity: BaseActivity) ->
    AppNavigator(
            activity = activity,
            cacheDir = get(qualifier = named("CacheDirectory")),
            sharedPrefsStorage = get(),
            modelSyncer = get(),
            featureManager = get()
    )
}
