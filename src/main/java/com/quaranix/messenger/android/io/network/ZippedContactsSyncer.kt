/*
 * Downloads a zipped JSON array of contacts, or reuses one already cached under cacheDir, reads
 * its first entry with Moshi and sends the contacts in batches on a channel the caller supplies.
 * zipSyncStart chooses the path. A cached users.zip is parsed directly. A domain matching
 * partnerHosts first tries an authorized request to an aliased host. Every other case, and any
 * failed partner attempt, falls back to downloadAndSync on the session's own domain. A full parse
 * closes the channel normally, while failures close it with an exception type that separates a
 * retryable error from an unavailable feature.
 */
package com.quaranix.messenger.android.io.network

import app.archive.ZipFileHelper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import app.sync.SyncMarkerDaoFactory
import app.features.FeatureFlags
import app.features.partnerHosts
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import logging.Logger2 as Logger
import logging.Logger2
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.source
import app.repository.ContactRepository
import app.repository.ContactsWithSyncMarker
import app.channel.store.SessionPrefs

/**
 * Number of parsed contacts collected before a batch is handed to saveToDatabase; the remainder is
 * flushed once the array ends.
 */
private const val BATCH_SIZE = 25000

/**
 * Because saveToDatabase returns either 0 or the whole batch size, a full batch of 25000 with any
 * new contact always exceeds this and triggers the pause.
 */
private const val BATCH_WAIT_TRESHOLD = 500

/**
 * Pause in milliseconds after a large batch before parsing continues.
 */
private const val WAITING_TIME = 2000L

class ZippedContactsSyncer(
    private val cacheDir: String,
    private val dispatcher: CoroutineContext,
    private val okHttpClient: OkHttpClient,
    private val moshi: Moshi,
    private val contactRepository: ContactRepository,
    private val sharedPrefsStorage: SessionPrefs,
    private val syncMarkerDaoFactory: SyncMarkerDaoFactory,
    private val ioUtils: ZipFileHelper,
    private val featureManager: FeatureFlags,
    private val coyoApiInterface: CoyoApiInterface
) : CoroutineScope {

    /**
     * Coroutines launched in this scope run on the injected dispatcher under job, so cancelling
     * job affects all of them.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    private val usersZipFileName = "users.zip"

    /**
     * One fixed path shared by the download step, the parse step and the cached-file check in
     * zipSyncStart.
     */
    private val usersZipPath = "$cacheDir${File.separator}$usersZipFileName"

    /**
     * Contacts with updatedId at or below this count as already stored; it starts below every
     * value, so all contacts are new unless zipSyncStart loaded a sync marker on the cached-file
     * path.
     */
    private var lastSyncedUpdatedId = Long.MIN_VALUE

    var job: Job = SupervisorJob()

    private val hostAliases = mapOf(
        "node0.platform.example" to "node1.platform.example",
        "intranet-one.example" to "node1.platform.example",
        "intranet-two.example" to "node02.platform.example",
        "mobiletest.platform.example" to "node2.platform.example"
    )

    /**
     * Downloads users.zip from the session domain without authorization and parses it. A
     * non-success response or an unexpected error marks the zip sync done and closes the channel
     * with ZippedContactSyncNotAvailableException. A parse failure instead closes it with
     * ZippedContactSyncFailedException and leaves the flag unset.
     */
    private suspend fun downloadAndSync(channel: Channel<ContactsWithSyncMarker>, startTime: Long) {
        try {
            Logger.info("Requesting users zip file")
            val url =
                "https://" + sharedPrefsStorage.getDomain() + "/" + sharedPrefsStorage.getApiContext() + "/users/download/zip"
            val request = buildRequest(url, null, false)
            val response = okHttpClient.newCall(request).execute()
            if (response.isSuccessful) {
                Logger.info("users.zip file received, saving..")
                ioUtils.downloadFile(usersZipFileName, cacheDir, response.body)
                parseJsonFileAndSaveToDb(usersZipPath, channel)
            } else {
                // The body is not read on this path, so the response is closed here to release it.
                response.close()
                sharedPrefsStorage.setContactSyncByZipDone(true)
                channel.close(ZippedContactSyncNotAvailableException("Backend doesn't support contacts download"))
            }
        } catch (e: CancellationException) {
            Logger.warn("Download cancelled")
            // Rethrown so cancellation propagates instead of being reported as an unavailable
            // feature.
            throw e
        } catch (e: ZippedContactSyncFailedException) {
            Logger.warn("Something went wrong with the contacts sync, but I'll try again")
            channel.close(e)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.warn("ZIP file couldn't be downloaded")
            sharedPrefsStorage.setContactSyncByZipDone(true)
            channel.close(
                ZippedContactSyncNotAvailableException(
                    "Download didn't work, the feature is not available",
                    e
                )
            )
        } finally {
            // Runs on every exit, measuring from the time captured in zipSyncStart; 65400 ms logs
            // as 65 seconds because of integer division.
            val duration = System.currentTimeMillis() - startTime
            Logger.info("Zipped users sync took ${duration / 1000} seconds")
        }
    }

    /**
     * token is only used when needAuthorization is true, which is why downloadAndSync can pass
     * null.
     */
    private fun buildRequest(url: String, token: String?, needAuthorization: Boolean): Request {
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        if (needAuthorization) {
            requestBuilder.addHeader("Authorization", "Bearer $token")
        }

        return requestBuilder.build()
    }

    private suspend fun parseJsonFileAndSaveToDb(
        fileName: String,
        channel: Channel<ContactsWithSyncMarker>
    ) {
        try {
            Logger.info("Start parsing users.zip file..")
            // Only the first archive entry is read; with no entries at all, nothing is parsed, the
            // channel is not closed and the done flag is not set.
            ioUtils.openZipStream(fileName).use { zipInputStream ->
                zipInputStream.nextEntry?.let {
                    if (!it.isDirectory) {
                        // fileTemp exists only so checkPathTraversal can validate the entry name
                        // against the zip path before any data is read.
                        val fileTemp = File(fileName, it.name ?: "")
                        ioUtils.checkPathTraversal(fileTemp, fileName)
                        val bufferedSource = zipInputStream.source().buffer()
                        val reader = JsonReader.of(bufferedSource)
                        reader.isLenient = true
                        reader.use {
                            val adapter = moshi.adapter(ContactResponse::class.java)
                            var contactsList = ArrayList<ContactResponse>()
                            // Expects one top-level array of ContactResponse objects; elements the
                            // adapter returns as null are skipped.
                            reader.beginArray()
                            while (reader.hasNext()) {
                                adapter.fromJson(reader)?.let { contact ->
                                    contactsList.add(contact)
                                    // Sending full batches as they fill keeps at most BATCH_SIZE
                                    // contacts in memory, and a fresh list replaces the one just
                                    // passed on.
                                    if (contactsList.size >= BATCH_SIZE) {
                                        val newContacts = saveToDatabase(contactsList, channel)
                                        if (newContacts > BATCH_WAIT_TRESHOLD) {
                                            Logger.debug("Waiting for $WAITING_TIME ms..")
                                            delay(WAITING_TIME)
                                        }
                                        contactsList = ArrayList()
                                    }
                                }
                            }
                            // Flushes the last partial batch; if it is empty, saveToDatabase
                            // returns 0 without sending.
                            saveToDatabase(contactsList, channel)
                            channel.close()
                            reader.endArray()
                        }
                    }
                    // Also reached for a directory entry, so the flag is set and the zip deleted
                    // even when nothing was parsed.
                    sharedPrefsStorage.setContactSyncByZipDone(true)
                    File(fileName).delete()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other error, including a rejected entry path or malformed JSON, becomes
            // ZippedContactSyncFailedException, which callers treat as retryable.
            throw ZippedContactSyncFailedException("JSON parsing failed", e)
        }
    }

    private suspend fun saveToDatabase(
        allContacts: List<ContactResponse>,
        channel: Channel<ContactsWithSyncMarker>
    ): Int {
        // Only decides whether the batch is sent; when at least one contact is newer, the whole
        // batch goes to syncContacts and its full size is returned.
        val newContacts = allContacts.filter { it.updatedId > lastSyncedUpdatedId }
        if (newContacts.isEmpty()) {
            Logger.info("All contacts already in database")
            return 0
        }
        Logger.info("Saving ${newContacts.size} contacts to database..")
        val contactsWithSyncMarker =
            contactRepository.syncContacts(allContacts, false, skipStore = true)
        channel.send(contactsWithSyncMarker)
        return allContacts.size
    }

    suspend fun zipSyncStart(channel: Channel<ContactsWithSyncMarker>) {
        val startTime = System.currentTimeMillis()

        // If the file already exists, read it from there
        if (ioUtils.fileExists(usersZipPath)) {
            Logger2.debug("File exists, directly parsing and saving to database")
            // Loads the stored marker so batches whose contacts are all at or below its updatedId
            // are skipped.
            syncMarkerDaoFactory.create().invoke()?.let { lastSyncedUpdatedId = it.updatedId }
            try {
                parseJsonFileAndSaveToDb(usersZipPath, channel)
            } catch (e: ZippedContactSyncFailedException) {
                Logger2.warn("Something went wrong with the contacts sync, but I'll try again")
                channel.close(e)
                // Deleting the cached file makes the next call download a fresh copy instead of
                // reparsing this one.
                File(usersZipPath).delete()
            }
            return
        }

        // The partner check reads the domain from featureManager.prefs, while the URLs use
        // sharedPrefsStorage.getDomain().
        val isPartner = partnerHosts.any { it.matches(featureManager.prefs.getDomain()) }
        if (!isPartner) {
            downloadAndSync(channel, startTime)
            return
        }

        // With an API context the stored access token is used; otherwise a JWT is requested, and a
        // missing token becomes an empty string.
        val authorizationHeaderValue: String = if (sharedPrefsStorage.isApiContext()) {
            sharedPrefsStorage.getAccessToken()
        } else {
            try {
                val response = coyoApiInterface.getJWTToken()
                response.body()?.token ?: ""
            } catch (e: IOException) {
                // So does a failed token request.
                ""
            }
        }

        val url = buildString {
            append("https://")
            // The session domain is looked up in hostAliases and replaced by its mapped host
            // before "/users" is appended.
            append(hostAliases.get(sharedPrefsStorage.getDomain()))
            append("/users")
        }

        val request = buildRequest(url, authorizationHeaderValue, needAuthorization = true)

        // A network failure here falls back to the regular download instead of failing the sync.
        val response = try {
            okHttpClient.newCall(request).execute()
        } catch (e: IOException) {
            Logger2.warn("Alternative DB contacts request failed, trying the regular way.")
            downloadAndSync(channel, startTime)
            return
        }

        if (response.isSuccessful) {
            try {

                ioUtils.downloadFile(
                    usersZipFileName,
                    cacheDir,
                    response.body
                )
                parseJsonFileAndSaveToDb(usersZipPath, channel)
                // Returning on success means the fallback below runs only after an exception.
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // regular sync will do
            }
            Logger2.warn("Something went wrong with the alternative DB contacts sync, but I'll try the regular way.")
            downloadAndSync(channel, startTime)
        } else {
            response.close()
            // The unread response is closed before falling back to the regular download.
            downloadAndSync(channel, startTime)
        }
    }
}
