/*
 * Hands the given map of subscription strings to SortDirection values to EnumMapper.
 */
package app.sync

import app.common2.EnumMapper
import com.quaranix.messenger.android.io.network.SortDirection

class SubscriptionMultimap(subscriptionMappings: Map<String, SortDirection>) : EnumMapper<SortDirection, String>(subscriptionMappings)
