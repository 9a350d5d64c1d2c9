// Replacement for the Fetch2 download library (not served here): the configuration the app builds.
package com.tonyodev.fetch2

import android.content.Context

class FetchConfiguration private constructor(val appContext: Context, val namespace: String) {

    class Builder(context: Context) {
        private val appContext = context.applicationContext
        private var namespace = "LibGlobalFetchLib"

        fun setNamespace(namespace: String?): Builder {
            if (!namespace.isNullOrEmpty()) this.namespace = namespace
            return this
        }

        fun build() = FetchConfiguration(appContext, namespace)
    }
}
