/*
 * Holds the API interface and session preferences together; api returns that same interface.
 */
package app.repository2

import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.io.api.CoyoApiInterface

class ApiPrefsBundle(val coyoApiInterface: CoyoApiInterface,val sharedPrefsStorage: SessionPrefs) {
    val api: CoyoApiInterface get() = coyoApiInterface
}
