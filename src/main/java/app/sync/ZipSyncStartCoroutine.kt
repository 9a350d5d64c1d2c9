package app.sync

import app.repository.ContactsWithSyncMarker
import com.quaranix.messenger.android.io.network.ZippedContactSyncFailedException
import com.quaranix.messenger.android.io.network.ZippedContactsSyncer
import app.features.FeatureFlags
import kotlinx.coroutines.channels.Channel
import logging.Logger2
import java.io.File

internal suspend fun ZippedContactsSyncer.zipSyncStart(channel: Channel<ContactsWithSyncMarker>) {
    val startTime = System.currentTimeMillis()

    // If the file already exists, read it from there
    if (ioUtils.fileExists(usersZipPath)) {
        Logger2.debug("File exists, directly parsing and saving to database")
        // Resumes from the stored marker's updatedId when one exists.
        syncMarkerDaoFactory.create().invoke()?.let { lastSyncedUpdatedId = it.updatedId }
        try {
            parseJsonFileAndSaveToDb(usersZipPath, channel)
        } catch (e: ZippedContactSyncFailedException) {
            Logger2.warn("Something went wrong with the contacts sync, but I'll try again")
            // Closes the channel with the error and deletes the file, so the next run downloads it
            // again.
            channel.close(e)
            File(usersZipPath).delete()
        }
        return
    }

    // Only partner domains try the /users endpoint. Others go straight to downloadAndSync.
    val isPartner = FeatureFlags.partnerHosts.any { it.matches(featureManager.prefs.getDomain()) }
    if (!isPartner) {
        downloadAndSync(channel, startTime)
        return
    }

    val authorizationHeaderValue: String = if (sharedPrefsStorage.isApiContext()) {
        sharedPrefsStorage.getAccessToken()
    } else {
        val response = coyoApiInterface.getJWTToken()
        // A missing token body leaves the header value empty.
        response.body()?.token ?: ""
    }

    val url = buildString {
        append("https://")
        append(hostAliases.get(sharedPrefsStorage.getDomain()))
        append("/users")
    }

    val request = buildRequest(url, authorizationHeaderValue, sync = true)

    // execute() blocks the calling thread until the response arrives.
    val response = okHttpClient.newCall(request).execute()

    if (response.isSuccessful) {
        try {

            ioUtils.downloadFile(
                usersZipFileName,
                cacheDir,
                response.body
            )
            // Returns only if download and parse both succeed. Any exception falls through to
            // downloadAndSync below.
            parseJsonFileAndSaveToDb(usersZipPath, channel)
            return
        } catch (e: Exception) {
            // regular sync will do
        }
        Logger2.warn("Something went wrong with the alternative DB contacts sync, but I'll try the regular way.")
        downloadAndSync(channel, startTime)
    } else {
        // A non-success response also falls back to downloadAndSync.
        downloadAndSync(channel, startTime)
    }
}
