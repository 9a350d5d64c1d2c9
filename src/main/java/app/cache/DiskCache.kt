/*
 * Stores cache entries in a DiskLruCache under the SHA-256 hex of each caller key, with value
 * index 0 holding metadata and index 1 holding data. Snapshot and Editor wrap the lru cache's own
 * types, and openEditor and commit switch between them while holding the cache's lock.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher

import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher
) : CacheStore {

    val lruCache = DiskLruCache(fileSystem, directory, dispatcher, maxSize, 1, 2)

    /**
     * Hashing maps a key of any length or character set to a fixed 64-character hex entry key; a
     * miss gives null.
     */
    override fun get(key: String): CacheStore.Snapshot? =
        lruCache[key.encodeUtf8().sha256().hex()]?.let { Snapshot(it) }

    /**
     * Gives null when the lru cache offers no editor for the hashed key.
     */
    override fun edit(key: String): CacheStore.Editor? =
        lruCache.edit(key.encodeUtf8().sha256().hex())?.let { Editor(it) }

    class Snapshot(val snapshot: DiskLruCache.Snapshot) : CacheStore.Snapshot {
        override val data: Path
            get() = snapshot.source(1)

        override val metadata: Path
            get() = snapshot.source(0)

        /**
         * Closes the read handle before editing the same entry; both steps run in one lock, so no
         * other block locked on the cache runs between the close and the edit.
         */
        override fun openEditor(): CacheStore.Editor? {
            val cache = snapshot.cache
            // Close the snapshot and open an editor for its entry while holding the cache lock.
            val editor = synchronized(cache) {
                snapshot.close()
                cache.edit(snapshot.entry.key)
            }
            return editor?.let { Editor(it) }
        }

        override fun close() {
            snapshot.close()
        }
    }

    class Editor(val entry: DiskLruCache.Editor) : CacheStore.Editor {
        override val metadata: Path
            get() = entry.sink(0)

        override val data: Path
            get() = entry.sink(1)

        /**
         * Completes the edit successfully, then reads the entry back under the same lock, so the
         * returned snapshot is the committed one; null if it cannot be read.
         */
        override fun commit(): CacheStore.Snapshot? {
            val cache = entry.cache
            // Commit the edit and read the entry back while holding the cache lock.
            val snapshot = synchronized(cache) {
                entry.complete(true)
                cache[entry.entry.key]
            }
            return snapshot?.let { Snapshot(it) }
        }

        /**
         * Ends the edit with a failed completion instead of committing it.
         */
        override fun abort() {
            entry.complete(false)
        }
    }
}
