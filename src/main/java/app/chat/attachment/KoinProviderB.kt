package app.chat.attachment

import app.channel.store.SessionPrefs
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [SessionPrefs] from the root Koin scope of [scope].
 */
class SessionPrefsProvider(
    val scope: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : () -> SessionPrefs {
    /**
     * Unqualified lookup by type; the qualifier and parameters passed in are ignored.
     */
    override fun invoke(): SessionPrefs = scope.getKoin().get()
}
