package app.chat.attachment

import org.koin.core.qualifier.Qualifier

/**
 * Resolves the ah.d_2 instance from Koin.
 */
internal class KoinMediaServiceProvider(
    private val scope: on.a_2,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?
) : Function0<ah.d_2> {

    /**
     * Resolves by class alone, with null qualifier and null parameters.
     */
    override operator fun invoke(): ah.d_2 = scope.getKoin().a.h()
        .get(ah.d_2::class, null, null)
}
