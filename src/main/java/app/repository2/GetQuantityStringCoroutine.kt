/*
 * Resolves a plural string and passes it to a callback rather than returning it. A stored custom
 * translation is preferred, with the resource plural as the fallback. The top-level function turns
 * a null key into an empty one before delegating.
 */
package app.repository2

import androidx.annotation.PluralsRes

/**
 * Coroutine to get a quantity string from the translations.
 */
class GetQuantityStringCoroutine(
    private val owner: TranslationsRepositoryImpl,
    @PluralsRes private val resourceId: Int,
    private val stringToTranslate: String,
    private val callback: (String) -> Unit,
    private val formatArgs: Array<out Any>,
    private val quantity: Int
) {
    suspend fun execute() {
        try {
            val resources = owner.application.resources
            val entry = ui.getResourceEntryName(resources, resourceId)
            // The lookup key is the entry name joined directly to the given key, for example
            // "items" and "Count" give "itemsCount".
            val local = owner.translationsDao.getSetting(entry + stringToTranslate)
            if (local != null) {
                // Quantity is ignored here, and a null custom translation is formatted as an empty
                // string.
                callback(String.format(local.customTranslation.orEmpty(), *formatArgs))
            } else {
                callback(resources.getQuantityString(resourceId, quantity, *formatArgs))
            }
        } catch (e: Exception) {
            // Any exception from the lookup or the formatting above falls back to the resource
            // plural.
            callback(owner.application.resources.getQuantityString(resourceId, quantity, *formatArgs))
        }
    }
}

/** Looks the quantity string up as [GetQuantityStringCoroutine] does and hands it to [callback]. */
@Suppress("UNCHECKED_CAST")
suspend fun getQuantityStringCoroutine(
    owner: TranslationsRepositoryImpl,
    resourceId: Int,
    key: String?,
    callback: (String) -> Unit,
    formatArgs: Array<out Any?>,
    quantity: Int
) = GetQuantityStringCoroutine(owner, resourceId, key ?: "", callback, formatArgs as Array<out Any>, quantity).execute()
