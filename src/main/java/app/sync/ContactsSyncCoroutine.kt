/*
 * Marks sync as in progress, then chooses a contact sync path from a stored boolean flag.
 */
package app.sync

import logging.Logger2

internal suspend fun ModelSyncer.syncContactsCoroutine() {
    syncInProgress.postValue(true)

    val usingByZipSync = sharedPrefsStorage.prefs.getBoolean("key_contact_sync_by_zip_done", false).get()

    // A missing flag counts as false, which runs syncContacts.
    if (usingByZipSync) {
        Logger2.debug("Using REST API to sync contacts")
        performRestContactSync()
    } else {
        Logger2.debug("Using ZIP download to sync contacts")
        syncContacts()
    }
}
