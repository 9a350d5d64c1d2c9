package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A poll widget of a widget layout (key "poll" and the like).
 */
@Keep
data class PollWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: PollWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * The settings of a poll widget, as the server sends them.
 */
@Keep
class PollWidgetSettingsResponse(
    _hideMobile: Boolean? = null,
    val _frozen: Boolean? = null,
    val _showResults: Boolean? = null,
    val _anonymous: Boolean? = null,
    val question: String,
    val description: String? = null,
    val _maxAnswers: Int? = null,
    val _nextOptionId: Int? = null,
    val _options: List<PollWidgetOptionResponse> = emptyList(),
) : WidgetSettingsResponse(_hideMobile)
