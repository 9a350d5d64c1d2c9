package com.quaranix.messenger.android.io.network

/** An upload was cancelled by the user before it finished. */
class UploadCancelledException : java.io.IOException("Upload cancelled")
