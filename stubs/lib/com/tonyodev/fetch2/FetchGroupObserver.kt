// Replacement for the Fetch2 download library (not served here): the listener of a download group.
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.FetchObserver
import com.tonyodev.fetch2core.Reason

interface FetchGroupObserver : FetchObserver<List<Download>> {

    /** The group's downloads changed because triggerDownload changed. */
    fun onChanged(data: List<Download>, triggerDownload: Download, reason: Reason)
}
