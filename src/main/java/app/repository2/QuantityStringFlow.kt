/*
 * Produces one localized quantity string into a producer channel. A known quantity with plural
 * category 0 uses the zero-string lookup, category 1 uses the "_one" key and every other case uses
 * "_other". An exception thrown while starting these lookups falls back to the system plural
 * resource. The producer then stays suspended until the channel closes, so strings delivered later
 * through the callbacks can still be sent.
 */
package app.repository2

import app.common2.getPluralOrZeroString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext

class QuantityStringFlow(
    private val quantity: Int?,
    private val pluralCategory: Int,
    private val repository: TranslationsRepositoryImpl,
    private val formatArgs: Array<Any>,
    private val resId: Int
) {

    suspend fun collect(producerScope: ProducerScope<String>) {
        try {
            // Both conditions are needed: a null quantity with category 0 takes the "_other"
            // branch, where it is looked up with quantity 0 because quantity ?: pluralCategory
            // gives 0.
            if (quantity != null && pluralCategory == 0) {
                val sendResult = ZeroQuantitySender(producerScope)
                when (quantity) {
                    // A quantity of 0 sends an empty string without any lookup.
                    0 -> sendResult("")
                    else -> {
                        val fetchZeroValue = ZeroStringSuspendLambda(
                            repository = repository,
                            resId = resId,
                            callback = sendResult,
                            formatArgs = formatArgs
                        )
                        // This runs within the collecting coroutine, so closing the flow
                        // cancels it.
                        withContext(Dispatchers.IO) {
                            fetchZeroValue(this)
                        }
                    }
                }
            } else when (pluralCategory) {
                1 -> {
                    val sendResult = OneQuantitySender(producerScope)
                    // The extension below passes the quantity when it is known, otherwise the
                    // category: quantity 5 with category 2 gives 5, and a null quantity with
                    // category 1 gives 1.
                    repository.fetchStringAsync(
                        resId = resId,
                        pluralCategory = pluralCategory,
                        suffix = "_one",
                        formatArgs = *formatArgs,
                        actionAfterRetrievedUnCustomizedString = sendResult
                    )
                }

                else -> {
                    val sendResult = OtherQuantitySender(producerScope)
                    repository.fetchStringAsync(
                        resId = resId,
                        pluralCategory = pluralCategory,
                        suffix = "_other",
                        formatArgs = *formatArgs,
                        actionAfterRetrievedUnCustomizedString = sendResult,
                    )
                }
            }
        } catch (e: Exception) {
            // This fallback only covers exceptions thrown in this coroutine, not failures that
            // happen later inside a callback.
            val systemRetrievedResult = getPluralOrZeroString(
                resources = repository.application.resources,
                resId = resId,
                quantity = quantity,
                pluralCategory = pluralCategory,
                formatArgs = *formatArgs
            )
            producerScope.trySend(systemRetrievedResult)
        }
        // Without this the producer would finish as soon as the lookups were started, before an
        // asynchronous result could be sent.
        producerScope.awaitClose()
    }

    /**
     * Looks up the text of [resId] stored under its key with [suffix], for this flow's quantity
     * (or [pluralCategory] when none is known), and hands it to
     * [actionAfterRetrievedUnCustomizedString].
     */
    private fun TranslationsRepositoryImpl.fetchStringAsync(
        resId: Int,
        pluralCategory: Int,
        suffix: String,
        vararg formatArgs: Any?,
        actionAfterRetrievedUnCustomizedString: (String) -> Unit
    ) = fetchStringAsync(this, resId, quantity ?: pluralCategory, suffix, formatArgs, actionAfterRetrievedUnCustomizedString)
}
