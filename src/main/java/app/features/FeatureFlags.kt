package app.features

import app.channel.store.SessionPrefs

/**
 * Regex.matches needs the whole domain to match; a leading ".*" accepts any subdomain.
 */
val stagingHosts =
    listOf(
        Regex(".*\\.vendor-dev\\.example"), Regex("tenant-a\\.vendor-staging\\.example"),
        Regex("android-ui-tests\\.vendor-staging\\.example"), Regex("mobile\\.vendor-staging\\.example"),
        Regex("next\\.vendor-staging\\.example"), Regex("xxl\\.vendor-staging\\.example"),
        Regex(".*\\.vendor-test\\.example")
    )

val partnerHosts =
    listOf(
        Regex("portal.partner-one.example"), Regex("intranet.partner-two\\.example"),
        Regex("node0\\.vendor-cloud\\.example"), Regex("mobiletest\\.vendor-cloud\\.example")
    )

/**
 * The core host plus every staging host; partnerHosts are not included.
 */
val allowedHosts =
    buildList {
        add(Regex("core\\.vendor-cloud\\.example"))
        addAll(stagingHosts)
    }

class FeatureFlags(val prefs: SessionPrefs) {

    /** The session preferences, under the name the screens read them by. */
    val settings: SessionPrefs get() = prefs

    fun isStoriesEnabled() = prefs.canAccessColleagueList() && isNfcSupported()

    fun isNewsEnabled() = prefs.isEngageWidgetLayoutEnabled()

    /** [isNewsEnabled] in the property form the navigator reads. */
    @get:JvmName("newsEnabledValue")
    val isNewsEnabled: Boolean get() = isNewsEnabled()

    fun isIntegrationEnabled() = prefs.isAnalyticsLicenseAvailable()

    fun isNewsAvailable() = prefs.canAccessPages()

    fun isCommentOnCommentAvailable(): Boolean =
        prefs.preferences.getBoolean("comment_on_comment_available", false)

    fun isTimelineButtonAtEnd(): Boolean =
        prefs.preferences.getBoolean("timeline_button_at_en", true)

    fun isNfcSupported() : Boolean {
        val prefs = prefs
        if (!prefs.canAccessNotifications()) {
            return false
        }
        val version = prefs.getBackendVersion()
        // Needs 28.1 or later: 28.0 fails, 28.1 and 29.0 pass. No known version means false.
        return version != null && (version.major >= 29 || (version.major == 28 && version.minor >= 1))
    }

    /**
     * Engage stories need the stored flag and a staging domain.
     */
    fun isEngageStoriesEnabled() = (prefs.preferences.getBoolean("engage_stories_enabled", false) && stagingHosts.any { it.matches(prefs.getDomain()) })

    fun isBackendVersionAtLeast20(): Boolean {
        val version = prefs.getBackendVersion()
        return version != null && version.major >= 20
    }

    fun isAllowedHost() = allowedHosts.any { it.matches(prefs.getDomain()) }

    fun isStoriesAllowedOnHost() = prefs.canAccessColleagueList() && isAllowedHost()


    /**
     * Accepted: 18.9 and later 18.x, 20.3.4 and later 20.x, any major above 20. 19.x, 20.3.3 and
     * an unknown version give false.
     */
    fun isBackendVersionSupported() = prefs.getBackendVersion()?.let {
        when {
            it.major == 18 && it.minor >= 9 -> true
            it.major > 20 -> true
            it.major == 20 && (it.minor >= 4 || (it.minor == 3 && it.patch >= 4)) -> true
            else -> false
        }
    } == true

    fun hasLandingPagesAccess() =
        prefs.preferences.getBoolean("engage_home_pages_permission_enabled", false) && prefs.getGlobalPermissions().contains("ACCESS_LANDING_PAGES") && prefs.getGlobalPermissions().contains("ENGAGE_HOMEPAGES_ENABLED")


    fun hasPersonalTimelineAccess() =
        prefs.getPermissions().contains("ACCESS_PERSONAL_TIMELINE") && prefs.getPermissions().contains(
            "ENGAGE_TIMELINE_ENABLED"
        )

    fun hasNewsAccess() : Boolean {
        val version = prefs.getBackendVersion() ?: return false
        if (!when {
                // For 14, 14.5.1 passes while 14.5.0 fails; 14.6 onward passes. For 16, 16.0.1 or
                // 16.1 onward.
                version.major == 14 && ((version.minor >= 5 && version.patch >= 1) || version.minor >= 6) -> true
                version.major == 16 && ((version.minor >= 0 && version.patch >= 1) || (version.minor >= 1)) -> true
                version.major >= 17 -> true
                else -> false
            }
        ) {
            return false
        }
        val version2 = prefs.getBackendVersion()
        // On 14.11+, 18.4+ or 19+, news also needs ACCESS_NEWS; older accepted versions need page
        // access only.
        return if (version2 != null && when {
                version2.major == 14 && version2.minor >= 11 -> true
                version2.major == 18 && version2.minor >= 4 -> true
                version2.major >= 19 -> true
                else -> false
            }) {
            this.prefs.canAccessPages() && this.prefs.getPermissions().contains("ACCESS_NEWS")
        } else {
            this.prefs.canAccessPages()
        }
    }

    /**
     * Checks stop at the first true result, so later ones may not run.
     */
    fun isAnyFeatureEnabled() =
        prefs.canUseMessaging() || hasNewsAccess() || prefs.canAccessColleagueList() || hasPersonalTimelineAccess() || hasWorkspacesAccess()

    fun hasWorkspacesAccess() = prefs.getPermissions().contains("ACCESS_WORKSPACES")

    /** [hasWorkspacesAccess] in the property form the navigator reads. */
    @get:JvmName("workspacesAccessValue")
    val hasWorkspacesAccess: Boolean get() = hasWorkspacesAccess()

    // The names the screens call; each is one of the checks above.

    /**
     * The stories app feature (mentions, the communities entry): the backend's stories_app
     * "available" flag as stored by the permission sync. [isEngageStoriesEnabled] narrows it to
     * staging hosts for the stories themselves.
     */
    fun isStoriesAvailable() = prefs.preferences.getBoolean("engage_stories_enabled", false)

    /** Tapping the social bar opens the comments, as news details do on a supported backend. */
    fun isSocialComponentsClickEnabled() = isBackendVersionSupported()

    /** Comments and likes on files and articles need a supported backend version. */
    fun hasFeatureCommentLike() = isBackendVersionSupported()

    /** Whether the user may use any feature at all; the login checks it as the permissions sync does. */
    fun hasAnyFeature() = isAnyFeatureEnabled()
}
