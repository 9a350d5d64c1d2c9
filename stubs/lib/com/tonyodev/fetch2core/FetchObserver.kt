// Replacement for the Fetch2 download library (not served here): an observer of changed data.
package com.tonyodev.fetch2core

interface FetchObserver<T> {
    fun onChanged(data: T, reason: Reason)
}
