package app.mapping

import app.mapper.toCommunity
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.persistence.data.Community

/** A community found by a search, as the search list shows it: the community itself. */
fun CommunityItemResponse.toSearchableCommunity(): Community = toCommunity()
