package app.repository2

import android.content.res.Resources
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData

/**
 * Interface to provide String objects with an LiveData translation.
 */
interface StringProvider {
    /**
     * Returns a new String with an attached LiveData object,
     * gets the String from a string resource.
     *
     * @param resourceId ID of the string resource.
     * @param formatArgs Arguments used in formatting the string.
     *
     * @return The new [String] object.
     */
    fun getLiveString(@StringRes resourceId: Int, vararg formatArgs: Any): LiveData<String>

    /**
     * Gets a string directly from the string resource.
     *
     * @param resourceId ID of the string resource.
     * @param formatArgs Arguments used in formatting the string.
     *
     * @return The requested [String] directly from the resource.
     */
    fun getString(@StringRes resourceId: Int, vararg formatArgs: Any): String

    /**
     * Observes resources according to the passed param, if changes happen the callback is called.
     *
     * @param resources [Resources] to observe.
     * @param callback Function call, if the resource configuration changes.
     */
    fun observeResources(resources: Resources, callback: () -> Unit)

    /**
     * Returns a new String with an attached LiveData object,
     * gets the String from a quantity string resource.
     *
     * @param resourceId ID of the string resource.
     * @param quantity Number used to get the correct String for the language's plural rules.
     * @param formatArgs Arguments used in formatting the string.
     *
     * @return The new [String] object.
     */
    fun getLiveQuantityString(
        @PluralsRes resourceId: Int,
        quantity: Int,
        vararg formatArgs: Any
    ): LiveData<String>
}
