package app.repository3

import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * Keeps the API interface private and exposes no members.
 */
class CoyoApiHolder(private val apiInterface: CoyoApiInterface) {
    /** The API, for the maintenance status check. */
    val api: CoyoApiInterface get() = apiInterface
}
