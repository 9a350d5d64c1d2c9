/*
 * Defers resolution to each invoke call, which performs the lookup through the given scope's Koin
 * container.
 */
package app.chat.attachment

/**
 * Resolves the wg.e_2 instance from Koin.
 */
internal class KoinChatServiceProvider(
    private val scope: on.a_2,
    qualifier: vn.a_2?,
    parameters: (() -> Any?)?
) : Function0<wg.e_2> {
    override operator fun invoke(): wg.e_2 = scope.getKoin().a.h()
        .c(wg.e_2::class, null, null)
}
