// Replacement for the Fetch2 download library (not served here): the result callback.
package com.tonyodev.fetch2core

fun interface Func<R> {
    fun call(result: R)
}
