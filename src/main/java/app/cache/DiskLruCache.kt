/*
 * Public calls lazily scan the directory on first use, rebuilding entries from files named
 * "<key>.<index>" and deleting leftover temporary files. Readers hold a Snapshot and writers an
 * Editor; both lock their entry against new edits and against deletion. A committed edit moves its
 * files into place and updates the running size. When the size passes maxSize, a trim of the least
 * recently used unlocked entries is queued on the given dispatcher. All shared state is guarded by
 * the cache instance's monitor.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import okio.FileSystem
import okio.Path

/**
 * A size-bounded cache of entries in [directory]; each entry holds [valueCount] files named
 * "<key>.<index>". Edits are written to "<key>.<index>.tmp" files and moved in place on commit.
 * The least recently used entries are deleted once the total size exceeds [maxSize]; entries that
 * are being read or edited are kept until they are released.
 */
class DiskLruCache(
    val fileSystem: FileSystem,
    val directory: Path,
    dispatcher: CoroutineDispatcher,
    val maxSize: Long,
    val appVersion: Int,
    val valueCount: Int
) {

    /**
     * Access order (the true flag) moves an entry to the end on each lookup, so iteration starts
     * at the least recently used entry, which trimToSize relies on.
     */
    private val entries = LinkedHashMap<String, Entry>(0, 0.75f, true)
    /**
     * A SupervisorJob keeps one failed trim from cancelling the scope for later ones.
     */
    private val cleanupScope = CoroutineScope(SupervisorJob() + dispatcher)
    private var size = 0L
    private var initialized = false

    inner class Entry(val key: String) {
        val cleanFiles = List(valueCount) { directory / "$key.$it" }
        val dirtyFiles = List(valueCount) { directory / "$key.$it.tmp" }
        var lengths = LongArray(valueCount)
        var readable = false
        var currentEditor: Editor? = null
        /**
         * The number of open snapshots; while it is above zero, edit returns null and removal
         * leaves the files alone.
         */
        var lockingSnapshotCount = 0
    }

    inner class Snapshot(val entry: Entry) {
        val cache: DiskLruCache get() = this@DiskLruCache
        private var closed = false

        fun source(index: Int): Path = entry.cleanFiles[index]

        /**
         * A second close does nothing. The last close of an entry that was dropped meanwhile
         * deletes its files.
         */
        fun close() {
            synchronized(cache) {
                if (!closed) {
                    closed = true
                    entry.lockingSnapshotCount--
                    if (entry.lockingSnapshotCount == 0 && !entry.readable) removeEntry(entry)
                }
            }
        }
    }

    inner class Editor(val entry: Entry) {
        val cache: DiskLruCache get() = this@DiskLruCache
        private var done = false

        fun sink(index: Int): Path {
            synchronized(cache) {
                val file = entry.dirtyFiles[index]
                fileSystem.createDirectories(directory)
                // An empty temporary file is created so that a commit sees every dirty file even
                // for values the caller never wrote.
                if (!fileSystem.exists(file)) fileSystem.write(file) {}
                return file
            }
        }

        /** Publishes the written files when [success], else drops them. */
        fun complete(success: Boolean) {
            synchronized(cache) {
                check(!done) { "editor is closed" }
                done = true
                completeEdit(this, success)
            }
        }
    }

    @Synchronized
    operator fun get(key: String): Snapshot? {
        initialize()
        val entry = entries[key] ?: return null
        // If a published file vanished from disk, no snapshot is given, but the entry stays in the
        // map.
        if (!entry.readable || entry.cleanFiles.any { !fileSystem.exists(it) }) return null
        entry.lockingSnapshotCount++
        return Snapshot(entry)
    }

    @Synchronized
    fun edit(key: String): Editor? {
        initialize()
        // A new key gets an unreadable placeholder entry, which a failed or aborted first edit
        // removes again.
        val entry = entries.getOrPut(key) { Entry(key) }
        if (entry.currentEditor != null || entry.lockingSnapshotCount != 0) return null
        return Editor(entry).also { entry.currentEditor = it }
    }

    @Synchronized
    fun size(): Long {
        initialize()
        return size
    }

    private fun initialize() {
        if (initialized) return
        initialized = true
        fileSystem.createDirectories(directory)
        for (file in fileSystem.list(directory)) {
            val name = file.name
            if (name.endsWith(".tmp")) {
                fileSystem.delete(file)
                continue
            }
            // For example "abc.1" gives key "abc" and index 1; "abc.x" and indexes outside 0 until
            // valueCount are skipped.
            val key = name.substringBeforeLast('.')
            val index = name.substringAfterLast('.').toIntOrNull() ?: continue
            if (index !in 0 until valueCount) continue
            val entry = entries.getOrPut(key) { Entry(key) }
            entry.lengths[index] = fileSystem.metadataOrNull(file)?.size ?: 0L
        }
        // The entries are copied because removeEntry changes the map.
        for (entry in entries.values.toList()) {
            if (entry.cleanFiles.all { fileSystem.exists(it) }) {
                entry.readable = true
                size += entry.lengths.sum()
            } else {
                removeEntry(entry)
            }
        }
        scheduleTrim()
    }

    private fun completeEdit(editor: Editor, success: Boolean) {
        val entry = editor.entry
        entry.currentEditor = null
        // A commit needs every dirty file; the size moves by the difference, e.g. a value going
        // from 100 to 150 bytes adds 50.
        if (success && entry.dirtyFiles.all { fileSystem.exists(it) }) {
            for (i in 0 until valueCount) {
                fileSystem.atomicMove(entry.dirtyFiles[i], entry.cleanFiles[i])
                val length = fileSystem.metadataOrNull(entry.cleanFiles[i])?.size ?: 0L
                size += length - entry.lengths[i]
                entry.lengths[i] = length
            }
            entry.readable = true
        } else {
            entry.dirtyFiles.forEach { fileSystem.delete(it) }
            // A failed edit of a readable entry keeps its previous values.
            if (!entry.readable) removeEntry(entry)
        }
        scheduleTrim()
    }

    private fun removeEntry(entry: Entry) {
        if (entry.readable) {
            // The size drops at once, even when deleting the files waits for a reader or editor.
            size -= entry.lengths.sum()
            entry.lengths = LongArray(valueCount)
            entry.readable = false
        }
        // Deleted when the last reader or the editor lets go of it.
        if (entry.lockingSnapshotCount > 0 || entry.currentEditor != null) return
        entry.cleanFiles.forEach { fileSystem.delete(it) }
        entry.dirtyFiles.forEach { fileSystem.delete(it) }
        entries.remove(entry.key)
    }

    private fun scheduleTrim() {
        if (size <= maxSize) return
        // The trim runs later under the lock and checks the size again, as other calls may have
        // changed it.
        cleanupScope.launch { synchronized(this@DiskLruCache) { trimToSize() } }
    }

    private fun trimToSize() {
        // Locked entries are skipped, so the size can stay above maxSize until they are released.
        val iterator = entries.values.toList().iterator()
        while (size > maxSize && iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.readable && entry.lockingSnapshotCount == 0 && entry.currentEditor == null) {
                removeEntry(entry)
            }
        }
    }
}
