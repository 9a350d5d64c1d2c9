/*
 * Koin definition function that builds a Translations from the API interface, session preferences
 * and Resources resolved in the calling scope, ignoring the parameters holder.
 */
package app.contactdetails

import android.content.res.Resources
import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import i18n.translations.Translations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactDetailsModule2 : (Scope, ParametersHolder) -> Translations {
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ) = Translations(
        coyoApi = scope.get<CoyoApiInterface>(),
        sharedPrefsStorage = scope.get<SessionPrefs>(),
        resources = scope.get<Resources>()
    )
}
