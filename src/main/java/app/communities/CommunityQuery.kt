/*
 * An abstract list item keyed by a String and built from a Community.
 */
package app.communities

import app.list.ListItem
import com.quaranix.messenger.android.io.persistence.data.Community

abstract class CommunityQuery(community: Community) : ListItem<String>() {


}
