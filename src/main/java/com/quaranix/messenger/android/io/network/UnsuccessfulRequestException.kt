package com.quaranix.messenger.android.io.network

/** A backend call returned a status outside 2xx (or no body where one was needed). */
object UnsuccessfulRequestException : java.io.IOException("Unsuccessful request")
