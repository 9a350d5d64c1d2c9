package app.cache

import java.io.Closeable

import okio.FileSystem
import okio.Path

/**
 * A store of cache entries on disk, each made of a metadata file and a data file, as DiskCache
 * reads and writes them.
 */
interface CacheStore {

    val fileSystem: FileSystem

    operator fun get(key: String): Snapshot?

    fun edit(key: String): Editor?

    /** A readable entry; close it when done so that it can be edited or evicted. */
    interface Snapshot : Closeable {
        val data: Path
        val metadata: Path

        /** Closes this snapshot and opens an editor for the same entry, or null if one is open. */
        fun openEditor(): Editor?

        override fun close()
    }

    /** An entry being written; commit or abort it. */
    interface Editor {
        val metadata: Path
        val data: Path

        /** Publishes the written files and returns a snapshot of them, or null if unreadable. */
        fun commit(): Snapshot?

        fun abort()
    }
}
