package com.quaranix.messenger.android.feature.contactlist.group

import app.list.ListChange

/** The entry a selection change added or removed; a cleared selection names none. */
val ListChange.item: Any?
    get() = when (this) {
        is ListChange.Inserted<*> -> item
        is ListChange.Removed<*> -> item
        else -> null
    }
