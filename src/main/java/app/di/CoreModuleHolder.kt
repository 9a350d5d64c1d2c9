/*
 * Holds the core Koin module: feature objects and their dependencies, built fresh from the
 * caller's parameters, plus one shared app-lock timeout delegate.
 */
package app.di

import androidx.fragment.app.FragmentActivity
import app.features.UrlNavigator
import app.settings.AppLockTimeOutDelegate
import com.quaranix.messenger.android.feature.AppNavigator
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object CoreModuleHolder {
    val module: Module = module {

        FactoryDefinition()

        // Factories build a new object on each lookup and hand the caller's parameters straight
        // through.
        factory {
            featureDefinition(it)
        }

        factory {
            featureDependencyDefinition(it)
        }

        // A factory returns the manager of the activity passed on each lookup.
        factory { (activity: FragmentActivity) ->
            activity.supportFragmentManager
        }

        // A single instance, so every caller shares one app-lock timeout state; its timeout work
        // gets the context named MainDispatcher.
        single {
            AppLockTimeOutDelegate(
                timeoutCoroutineContext = get(qualifier = named("MainDispatcher")),
                sessionPrefs = get(),
            )
        }
    }
}
