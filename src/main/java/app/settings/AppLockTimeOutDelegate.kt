/*
 * Holds the app-lock state: whether a PIN is stored, whether the app is unlocked, and the
 * inactivity counter that AppLockTimeoutCoroutine advances while awaitLockTimeout runs.
 * appUnlockedInternal is the writable state, and appUnlocked exposes it to observers.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.channel.store.SessionPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.CoroutineContext

class AppLockTimeOutDelegate(
    private val timeoutCoroutineContext: CoroutineContext,
    private val sessionPrefs: SessionPrefs
) : CoroutineScope {

    /**
     * This is a getter, so each access gives a fresh SupervisorJob as parent instead of one shared
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = timeoutCoroutineContext + SupervisorJob()

    var lockJob: Job? = null
    /**
     * Set to 0 when each wait starts and raised once per interval by the timeout coroutine.
     */
    var inactivityCounter = 0

    /**
     * Starts as false, meaning locked; the timeout sets it back to false.
     */
    val appUnlockedInternal: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().apply { value = false }
    /**
     * Observers see only changes, so setting false while already locked sends no second update.
     */
    val appUnlocked: LiveData<Boolean> = appUnlockedInternal.distinctUntilChanged()

    /**
     * A PIN counts as set when the stored encrypted password is non-empty.
     */
    fun isPinSet() = sessionPrefs.getEncryptedLockPassword().isNotEmpty()

    /** [isPinSet] in the property form the router reads. */
    @get:JvmName("isPinSetValue")
    val isPinSet: Boolean get() = isPinSet()

    /** Counts the inactivity intervals until the app locks; the timeout then ends this wait. */
    suspend fun awaitLockTimeout() = coroutineScope { AppLockTimeoutCoroutine(this@AppLockTimeOutDelegate).run(this) }
}
