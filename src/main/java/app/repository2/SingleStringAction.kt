/*
 * Resolves a string resource and prefers a custom translation stored under the resource's entry
 * name, formatted with the given arguments. With no stored setting, or after an exception, the
 * app's own resource text is passed to the callback instead.
 */
package app.repository2

import app.common2.getResourceEntryName

class SingleStringAction(
    private val repository: TranslationsRepositoryImpl,
    private val resId: Int,
    private val callback: (String) -> Unit,
    private val formatArgs: Array<Any>
) {
    suspend fun perform() {
        try {
            val resources = repository.application.resources
            val resourceEntryName = resources.getResourceEntryName(resId)
            val customTranslationMap = repository.translationsDao.getSetting(resourceEntryName)
            if (customTranslationMap != null) {
                // A stored setting with a null translation yields an empty string, not the default
                // text.
                val customTranslation = customTranslationMap.customTranslation.orEmpty()
                callback(
                    String.format(customTranslation, *formatArgs)
                )
            } else {
                val defaultTranslation = repository.application.getString(resId, *formatArgs)
                callback(defaultTranslation)
            }
        } catch (e: Exception) {
            // This fallback runs outside the try, so an exception thrown by getString here reaches
            // the caller.
            val defaultTranslation = repository.application.getString(
                resId,
                *formatArgs
            )
            callback(defaultTranslation)
        }
    }
}

/** Looks the string up as [SingleStringAction] does and hands it to [callback]. */
suspend fun singleStringAction(
    repository: TranslationsRepositoryImpl,
    resId: Int,
    callback: (String) -> Unit,
    formatArgs: Array<out Any>
) = SingleStringAction(repository, resId, callback, arrayOf(*formatArgs)).perform()
