package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One feature of /web/features: whether it is available and its states.
 */
@Keep
data class FeaturesResponseData(
    val available: Boolean? = null,
    val states: FeatureStates? = null
)
