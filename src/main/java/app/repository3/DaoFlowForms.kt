package app.repository3

import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page

/** The page's navigation entries, each with its name and app ids. */
val Page.navigations: List<AppNavigation>? get() = appNavigation

/** The community's navigation entries, each with its name and app ids. */
val Community.navigations: List<AppNavigation>? get() = appNavigation

/**
 * Whether the community is archived: stored communities never are, as every community request
 * asks for archived=false and the table keeps no archive flag.
 */
val Community.isArchived: Boolean get() = false
