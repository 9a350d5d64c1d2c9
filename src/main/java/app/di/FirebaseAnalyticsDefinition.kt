/*
 * Provides the Firebase Analytics instance for the application context, which the library keeps as
 * one shared object.
 */
package app.di

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FirebaseAnalyticsDefinition: Scope.(ParametersHolder) -> FirebaseAnalytics = { _ ->
    FirebaseAnalytics.getInstance(androidContext())
}
