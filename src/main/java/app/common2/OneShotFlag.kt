/*
 * Atomic gate: only the first tryAcquire or tryLock caller gets true, until release reopens it.
 */
package app.common2

import java.util.concurrent.atomic.AtomicBoolean

class OneShotFlag {

    private val available = AtomicBoolean(true)

    fun tryAcquire(): Boolean {
        return available.getAndSet(false)
    }

    /** The name the click handlers call. */
    fun tryLock(): Boolean = tryAcquire()

    fun release() {
        available.set(true)
    }
}
