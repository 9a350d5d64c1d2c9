package com.quaranix.messenger.android.io.model.receive

/** An app of a sender (page or community), or a tab built like one; a row of the `apps` table. */
data class AppResponse(
    @JvmField val id: String = "",
    @JvmField val key: String? = null,
    val displayName: String? = null,
    @JvmField val name: String? = null,
    @JvmField val slug: String? = null,
    /** The sender a tab built by the feed belongs to (its info and all-apps tabs); the default of [senderId]. */
    @JvmField val subscriptionAccountId: String? = null,
    @JvmField val senderId: String? = subscriptionAccountId,
    @JvmField val senderType: String? = null,
    @JvmField val senderSlug: String? = null,
    @JvmField val rootFolderId: String? = null,
    @JvmField val active: Boolean = false,
    @JvmField val src: String? = null,
    @JvmField val appId: String? = null,
    @JvmField val tabName: String? = null,
    @JvmField val type: String? = null,
    @JvmField val visibleAtPlus: Boolean? = null,
    @JvmField val scopeId: String? = null,
    @JvmField val context: String? = null,
    @JvmField val restServiceReceivesMessages: Boolean? = null,
    @JvmField val permissions: AppPermissionResponse? = null,
    @JvmField val settings: AppSettingsResponse? = null,
    /** Whether a feed shows the app as a tab entry of its own (the notification feed's tabs). */
    @JvmField val showAsEntry: Boolean = false,
    /** The language the app's content is written in; other languages are translations. */
    @JvmField val defaultLanguage: String? = null,
    /** The display name of the app's sender. */
    @JvmField val senderName: String? = null
) {
    /** The navigation group the app is listed under: the name its navigation gives it. */
    val group: String? get() = name
}
