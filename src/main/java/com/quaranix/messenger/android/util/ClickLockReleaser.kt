/*
 * Releases a OneShotFlag click lock once the owner's lifecycle passes one of the releaseOn events.
 * It registers itself as an observer on construction and records the lifecycle state. Each
 * annotated callback then funnels into releaseOnEvent, which acts only when the state has changed
 * since the last call. ON_DESTROY also unregisters the observer, whatever releaseOn holds.
 */
package com.quaranix.messenger.android.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.common2.OneShotFlag

class ClickLockReleaser(
    private val clickLock: OneShotFlag,
    private val lifecycleOwner: LifecycleOwner,
    private val releaseOn: List<Lifecycle.Event>
) : LifecycleObserver {

    /**
     * This is the snapshot releaseOnEvent compares against, so callbacks that arrive without a
     * state change are ignored.
     */
    private var currentState: Lifecycle.State = lifecycleOwner.lifecycle.currentState

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun releaseOnEvent(event: Lifecycle.Event) {
        when {
            // This check comes first, so a listed event is still ignored when the state has not
            // moved. Because currentState is refreshed at the end of every call, a second callback
            // for the same transition, such as ON_ANY after a specific event, finds an unchanged
            // state and does nothing.
            lifecycleOwner.lifecycle.currentState == currentState -> {
                // state unchanged: nothing to release
            }
            // For example, with releaseOn = [ON_PAUSE], a move from RESUMED to STARTED releases
            // the lock once and stops further callbacks.
            event in releaseOn -> {
                // release lock and remove observer
                clickLock.release()
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        }
        // The state is updated in every branch, so the next call compares against the latest
        // state.
        currentState = lifecycleOwner.lifecycle.currentState
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny() {
        releaseOnEvent(Lifecycle.Event.ON_ANY)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        releaseOnEvent(Lifecycle.Event.ON_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        releaseOnEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        releaseOnEvent(Lifecycle.Event.ON_RESUME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        releaseOnEvent(Lifecycle.Event.ON_START)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        releaseOnEvent(Lifecycle.Event.ON_STOP)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun removeObserver() {
        releaseOnEvent(Lifecycle.Event.ON_DESTROY)
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
