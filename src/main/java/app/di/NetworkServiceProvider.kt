/*
 * Creates a TokenRefresher from the session preferences and the onboarding API.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.network.TokenRefresher
import app.channel.store.SessionPrefs
import org.koin.core.scope.Scope

object NetworkServiceProvider : Function2<Scope, ParametersHolder, TokenRefresher> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): TokenRefresher {
        // It takes OnboardApiInterface, not CoyoApiInterface, and both dependencies are
        // unqualified lookups in the same scope.
        return TokenRefresher(`$this$single`.get(SessionPrefs::class, null, null), `$this$single`.get(OnboardApiInterface::class, null, null))
    }
}
