/*
 * Provides the default SharedPreferences for the application context through PreferenceManager, so
 * every injection reads and writes the same preferences.
 */
package app.di

import android.content.SharedPreferences
import android.preference.PreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SharedPreferencesDefinition: Scope.(ParametersHolder) -> SharedPreferences = { _ ->
    PreferenceManager.getDefaultSharedPreferences(androidContext())
}
