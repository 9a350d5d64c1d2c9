@file:JvmName("PageSubscriptionStatus")

package com.quaranix.messenger.android.feature.pagesubscriptiondetail

import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel.EvtaRiaStatus
import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * How the user follows a page: an automatic subscription cannot be ended by the user; a page not
 * loaded yet counts as not subscribed.
 */
fun Page?.getSubscriptionStatus(): EvtaRiaStatus = when {
    this == null -> EvtaRiaStatus.NOT_SUBSCRIBED
    autoSubscribe -> EvtaRiaStatus.AUTO_SUBSCRIBED
    subscribed -> EvtaRiaStatus.SUBSCRIBED
    else -> EvtaRiaStatus.NOT_SUBSCRIBED
}
