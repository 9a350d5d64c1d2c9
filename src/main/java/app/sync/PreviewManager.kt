/*
 * Fetches the backend's preview capabilities, a map from content type to preview kinds, and keeps
 * them in memory and in a serialized file in the cache directory. getCapabilities launches at most
 * one background fetch, guarded by an atomic flag, and returns at once with what it already holds,
 * falling back to the file. The lookups by content type all go through it. getPreviewStatus
 * answers status queries by blocking on the API call.
 */
package app.sync

import android.content.Context
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import app.repository3.ApiResponses
import app.channel.store.SessionPrefs
import di.WebSocketConnection
import app.error.ErrorHandler
import logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

class PreviewManager(private val context: Context,
                     private val coyoApiInterface: CoyoApiInterface,
                     private val sharedPrefsStorage: SessionPrefs,
                     private val dispatcher: CoroutineContext,
                     @JvmField val errorHandler: ErrorHandler,
                     val webSocketServiceStarter: WebSocketConnection) : CoroutineScope {

    /**
     * Set on the first call and cleared only when a fetch ends in UnsuccessfulRequestException,
     * which allows another attempt.
     */
    private val fetching = AtomicBoolean(false)
    private var capabilitiesJob: Job? = null
    /**
     * Read from the file at construction, so earlier results are available before any fetch
     * completes.
     */
    private var capabilities = loadCapabilities()

    /**
     * Each access builds a fresh Job, so launched coroutines have no common parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + Job()

    /** The session settings that decide whether preview checking runs. */
    val settings: SessionPrefs get() = sharedPrefsStorage

    /** The job of the capabilities fetch; throws when startChecking has not started one. */
    val job: Job get() = capabilitiesJob!!

    /** Starts the capabilities fetch that the preview status checks rely on. */
    fun startChecking() {
        getCapabilities()
    }

    fun getCapabilities(): Map<String, List<String>> {

        // getAndSet makes the check and the set one atomic step, so concurrent callers launch a
        // single fetch.
        if (!fetching.getAndSet(true)) {
            capabilitiesJob = launch {
                try {
                    // An unsuccessful response is thrown so that the block counts as failed and is
                    // retried, up to 3 tries.
                    val response = retryWithBackoff(3) {
                        val result = coyoApiInterface.capabilities()
                        if (!result.isSuccessful) {
                            throw UnsuccessfulRequestException
                        }
                        result
                    }

                    if (response.isSuccessful) {
                        response.body()?.let {
                            capabilities = it.toPreviewCapabilityMap()
                            // An empty server map does not replace the file, because only a
                            // non-empty map is written.
                            saveCapabilities(if (capabilities.isNotEmpty()) capabilities else loadCapabilities())
                        }
                    }

                } catch (ex: UnsuccessfulRequestException) {
                    // Allow another fetch attempt on the next call
                    fetching.set(false)
                } catch (ex: CancellationException) {
                    // Rethrown so cancellation propagates instead of being reported as an error.
                    throw ex
                } catch (ex: Throwable) {
                    errorHandler.handle(ex)
                }
            }
        }

        // Returns without waiting for the launched fetch, so an early call sees the file contents,
        // or an empty map if there is no file.
        return capabilities.ifEmpty { loadCapabilities() }
    }

    private fun saveCapabilities(capabilities: Map<String, List<String>>) {
        if (capabilities.isNotEmpty()) {
            try {
                ObjectOutputStream(FileOutputStream(getCapabilitiesFile())).use {
                    it.writeObject(capabilities)
                }
            } catch (e: Exception) {
                // On failure only a log line is written, and any earlier file remains.
                Logger2.logError("Could not save capabilities to internal storage.")
            }
        }
    }

    private fun getCapabilitiesFile(): String {
        return "" + context.cacheDir.path + File.separator + "capabilities.data"
    }

    fun getPreviewStatus(channelId: String, id: String?): PreviewStatus {
        if (id == null) {
            // A missing id is answered as PROCESSING without a network call.
            return PreviewStatus.PROCESSING
        }
        val response = coyoApiInterface.getAttachmentPreviewStatus(channelId, id)
        val status = response
                .flatMap { ApiResponses.toResult(it) }
                .doOnError { errorHandler.handle(it) }
                .blockingGet()
        // A response without a status counts as still processing.
        return status.status ?: PreviewStatus.PROCESSING
    }

    /** Reports a failed preview status check. */
    fun handleError(throwable: Throwable) = errorHandler.handle(throwable)

    fun getCapabilitiesFor(contentType: String): List<String> {
        // An unknown content type yields an empty list.
        return getCapabilities()[contentType] ?: emptyList()
    }

    /** The preview kinds the backend can make for [contentType], under the names the adapters call. */
    fun getSupportedPreviews(contentType: String): List<String> = getCapabilitiesFor(contentType)

    fun getPreviews(contentType: String): List<String> = getCapabilitiesFor(contentType)

    private fun loadCapabilities(): Map<String, List<String>> {
        return try {
            ObjectInputStream(FileInputStream(getCapabilitiesFile())).use { stream ->
                @Suppress("UNCHECKED_CAST")
                stream.readObject() as Map<String, List<String>>
            }
        } catch (e: Exception) {
            // A missing or unreadable file yields an empty map until a fetch succeeds.
            emptyMap()
        }
    }
}
