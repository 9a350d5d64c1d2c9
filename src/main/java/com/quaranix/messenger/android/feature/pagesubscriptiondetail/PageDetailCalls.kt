package com.quaranix.messenger.android.feature.pagesubscriptiondetail

import app.chat.attachment.setCollapsingScrollFlags
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.quaranix.messenger.android.io.persistence.data.Page

// The page details screen's call forms.

internal fun setCollapsingScrollFlags(toolbarLayout: CollapsingToolbarLayout, enable: Boolean) =
    toolbarLayout.setCollapsingScrollFlags(enable)

/** Whether the user was subscribed to the page automatically. */
internal val Page.isAutoSubscribed: Boolean get() = autoSubscribe
