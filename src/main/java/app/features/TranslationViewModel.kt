/*
 * Exposes string resources as LiveData through a StringProvider, in plain or plural form.
 */
package app.features

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import app.repository2.StringProvider

open class TranslationViewModel(
    val translations: StringProvider
) : ViewModel() {

    /**
     * Null format arguments become the text null before reaching the provider, which never
     * receives a null.
     */
    fun translate(id: Int, vararg formatArgs: Any?): LiveData<String> =
        translations.getLiveString(id, *formatArgs.map { it ?: "null" }.toTypedArray())

    fun translatePlural(id: Int, quantity: Int, vararg formatArgs: Any?): LiveData<String> =
        translations.getLiveQuantityString(id, quantity, *formatArgs.map { it ?: "null" }.toTypedArray())
}
