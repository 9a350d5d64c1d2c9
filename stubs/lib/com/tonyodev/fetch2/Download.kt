// Replacement for the Fetch2 download library (not served here): a download as the app reads it.
package com.tonyodev.fetch2

import android.net.Uri

interface Download {
    val id: Int
    val fileUri: Uri
    val status: Status
}
