// Stand-in for Firebase Cloud Messaging's RemoteMessage (not part of this build): a push message
// whose data payload is the string entries of the bundle it wraps.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String>
        get() = bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()
}
