/*
 * Defers resolution to each invoke call, which performs the lookup through the given scope's Koin
 * container.
 */
package app.chat.attachment

/**
 * Resolves the ah.d_2 instance from Koin.
 */
internal class KoinMediaServiceProvider(
    private val scope: on.a_2,
    qualifier: vn.a_2?,
    parameters: (() -> Any?)?
) : Function0<ah.d_2> {

    override operator fun invoke(): ah.d_2 = scope.getKoin().a.h()
        .c(ah.d_2::class, null, null)
}
