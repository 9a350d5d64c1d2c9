package ui

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** Reads what the app needs of a shared content uri through the context's content resolver. */
class UriHelper(private val context: Context) {

    /** The display name the provider gives the uri, else its last path segment. */
    fun getDisplayName(uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment
}
