// Stand-in for Firebase Crashlytics (not served here): keeps the breadcrumbs, custom keys and
// recorded exceptions in memory and writes the exceptions to the log; nothing leaves the machine.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    val logs = mutableListOf<String>()
    val customKeys = mutableMapOf<String, String>()
    val exceptions = mutableListOf<Throwable>()

    @Synchronized
    fun log(message: String) {
        logs += message
    }

    @Synchronized
    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    @Synchronized
    fun recordException(throwable: Throwable) {
        exceptions += throwable
        Log.w("Crashlytics", "Recorded exception", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
