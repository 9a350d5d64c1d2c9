package app.sync

import com.quaranix.messenger.android.io.network.SortDirection

// The syncers' names for the two paging directions: newest first (Desc) and oldest first (Asc).

internal val SortDirection.Companion.Desc: SortDirection get() = SortDirection.BACKWARD

internal val SortDirection.Companion.Asc: SortDirection get() = SortDirection.FORWARD
