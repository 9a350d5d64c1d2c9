// Replacement for the Fetch2 download library (not served here): the members the app calls.
// The app enqueues nothing through it; it only lists the downloads of a namespace and removes those
// whose files are gone (the storage cleanup). Downloads are kept per namespace for the process.
package com.tonyodev.fetch2

import android.os.Handler
import android.os.Looper
import com.tonyodev.fetch2core.Func

interface Fetch {

    /** The downloads of this instance's namespace, handed to func on the main thread. */
    fun getDownloads(func: Func<List<Download>>): Fetch

    /** Removes the download with this id from the namespace's list. */
    fun remove(id: Int): Fetch

    companion object Impl {
        private val downloadsByNamespace = mutableMapOf<String, MutableList<Download>>()

        /** One instance per configuration; instances of one namespace share its downloads. */
        fun getInstance(fetchConfiguration: FetchConfiguration): Fetch {
            val downloads = synchronized(downloadsByNamespace) {
                downloadsByNamespace.getOrPut(fetchConfiguration.namespace) { mutableListOf() }
            }
            return NamespaceFetch(downloads)
        }
    }

    private class NamespaceFetch(private val downloads: MutableList<Download>) : Fetch {
        private val mainHandler = Handler(Looper.getMainLooper())

        override fun getDownloads(func: Func<List<Download>>): Fetch {
            val snapshot = synchronized(downloads) { downloads.toList() }
            mainHandler.post { func.call(snapshot) }
            return this
        }

        override fun remove(id: Int): Fetch {
            synchronized(downloads) { downloads.removeAll { it.id == id } }
            return this
        }
    }
}
