package app.repository2

import ui.getResourceEntryName
import kotlinx.coroutines.CoroutineScope

/**
 * Resolves the "_zero" variant of a plural resource from the stored custom translations,
 * falling back to the formatted resource string.
 */
class ZeroStringSuspendLambda(
    val repository: TranslationsRepositoryImpl,
    val resId: Int,
    val callback: Function1<String, Unit>,
    val formatArgs: Array<out Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The lookup key is the resource entry name with "_zero" appended; a stored
            // translation under that key replaces the resource text.
            val entryName = getResourceEntryName(repository.application.getResources(), resId) + "_zero"
            val translation = repository.translationsDao.getSetting(entryName)
            if (translation != null) {
                // The stored text is formatted with the same formatArgs as the
                // resource fallback.
                callback.invoke(String.format(translation.customTranslation.orEmpty(), *formatArgs))
            } else {
                callback.invoke(repository.application.getString(resId, *formatArgs))
            }
        } catch (e: Exception) {
            // Any exception, from the name lookup or the DAO, falls back to the resource string.
            callback.invoke(repository.application.getString(resId, *formatArgs))
        }
    }
}
