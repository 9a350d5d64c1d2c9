/*
 * Supplies the Main and IO dispatchers through open getters, so a subclass can return others. Each
 * value is read from its Lazy holder.
 */
package app.common2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

open class CoroutineDispatchers {

    // Dispatchers are created lazily
    private val mainDispatcher: Lazy<CoroutineDispatcher> = lazy {
        Dispatchers.Main
    }
    private val defaultDispatcher: Lazy<CoroutineDispatcher> = lazy {
        Dispatchers.Default
    }
    private val ioDispatcher: Lazy<CoroutineDispatcher> = lazy {
        Dispatchers.IO
    }

    open fun getMainDispatcher(): CoroutineDispatcher {
        return mainDispatcher.value
    }

    open fun getIoDispatcher(): CoroutineDispatcher {
        return ioDispatcher.value
    }
}
