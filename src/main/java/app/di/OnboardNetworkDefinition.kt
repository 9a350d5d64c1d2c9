/*
 * Builds the TokenAuthenticator from storage, the onboarding API interface, the Firebase data
 * service, crash proxy and error handler, each resolved by type.
 */
package app.di

import com.quaranix.messenger.android.io.network.TokenAuthenticator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val OnboardNetworkDefinition: Scope.(ParametersHolder) -> TokenAuthenticator = { _ ->
    TokenAuthenticator(
        sharedPrefsStorage = get(),
        onboardApiInterface = get(),
        coyoFirebaseDataService = get(),
        crashProxy = get(),
        errorHandler = get(),
    )
}
