/*
 * Returns a coroutine block that clears the manager's current request delegate.
 */
package app.lifecycle

import kotlinx.coroutines.CoroutineScope

internal fun ViewTargetRequestManager.disposeCoroutine(): suspend CoroutineScope.() -> Unit = {
  clearDelegate(null)
}
