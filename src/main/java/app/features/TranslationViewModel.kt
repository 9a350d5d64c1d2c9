package app.features

import androidx.lifecycle.LiveData
import androidx.lifecycle.r0_2

import app.repository2.StringProvider

open class TranslationViewModel(
    val translations: StringProvider
) : r0_2() {

    /**
     * The spread passes formatArgs on as separate arguments rather than as one array.
     */
    fun translate(id: Int, vararg formatArgs: Any?): LiveData<String> =
        translations.getLiveString(id, *formatArgs)

    fun translatePlural(id: Int, quantity: Int, vararg formatArgs: Any?): LiveData<String> =
        translations.getLiveQuantityString(id, quantity, *formatArgs)
}
