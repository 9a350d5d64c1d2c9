/*
 * Wraps one SharedPreferences file with typed getters and setters for the session: server domain,
 * user identity, tokens, cookies, permissions, backend version and app-lock data. Each accessor
 * builds a Preference for a key from the companion object on every call, so reads return whatever
 * is stored at that moment. Observables built at construction emit the stored value and then each
 * change, and the permission observables turn the stored string set into one flag per permission.
 * Many members return the same stored value under other names or as properties, and JvmName
 * annotations keep their JVM getters from clashing with the same-named functions. The clear and
 * reset methods delete groups of keys, so later reads fall back to each accessor's default.
 */
package app.channel.store

import io.reactivex.Observable
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.reisser.engage.android.R
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.firebase.FirebaseApp
import com.squareup.moshi.Moshi

/**
 * Preferences for storing the session specific data like login status or access token.
 */
class SessionPrefs(
    val preferences: SharedPreferences,
    val moshi: Moshi,
    val resources: Resources
) {

    /**
     * rx-preferences wrapper over the same preferences that supplies every typed Preference below.
     * Where a call passes no default, an unset key reads as "", false, 0 or an empty set.
     */
    val prefStore = RxSharedPreferences.create(preferences)

    /** The server's settings, written by SettingsUpdater on each settings fetch. */
    private val settingsStore = app.prefs.RxSharedPreferences(preferences)
    /**
     * Push and terms default to off when the server has sent nothing; analytics, crash reports and
     * both button placements default to on.
     */
    val systemWidePushActivated = settingsStore.booleanPreference(KEY_SYSTEM_WIDE_PUSH_ACTIVATED, false)
    val systemWideTermsRequired = settingsStore.booleanPreference(KEY_SYSTEM_WIDE_TERMS_REQUIRED, false)
    val setMobileAnalyticsActive = settingsStore.booleanPreference(KEY_MOBILE_ANALYTICS_ACTIVE, true)
    val setCrashReportActive = settingsStore.booleanPreference(KEY_MOBILE_CRASH_REPORT_ACTIVE, true)
    val setTimelineButtonAtEnd = settingsStore.booleanPreference(KEY_TIMELINE_BUTTON_AT_END, true)
    val setNewsButtonAtEnd = settingsStore.booleanPreference(KEY_NEWS_BUTTON_AT_END, true)

    /**
     * Each asObservable emits the stored value on subscription and again whenever that key
     * changes; an unset key emits the default.
     */
    val domainObservable = prefStore.getString(KEY_DOMAIN).asObservable()
    val userIdObservable = prefStore.getString(KEY_USER_ID).asObservable()
    val clientIdObservable = prefStore.getString(KEY_CLIENT_ID).asObservable()
    /**
     * Shared source for the four flags below. Each maps the current permission set to whether it
     * contains one name, so any permission update re-emits all four.
     */
    private val globalPermissionsObservable = prefStore.getStringSet(KEY_GLOBAL_PERMISSIONS).asObservable()
    val messagingAccessObservable = globalPermissionsObservable.map { it.contains(PERMISSION_USE_MESSAGING) }
    val colleagueListAccessObservable = globalPermissionsObservable.map { it.contains(PERMISSION_ACCESS_COLLEAGUE_LIST) }
    val notificationsAccessObservable = globalPermissionsObservable.map { it.contains(PERMISSION_ACCESS_NOTIFICATIONS) }
    val pagesAccessObservable = globalPermissionsObservable.map { it.contains(PERMISSION_ACCESS_PAGES) }

    /**
     * Computed once at construction. It uses the JVM http.agent property if present, otherwise API
     * level, device and model. It then appends a space, the user_agent_header resource and a fixed
     * version suffix. Later changes to these sources are not picked up unless the var is
     * reassigned.
     */
    var userAgent: String = StringBuilder().append(System.getProperty("http.agent") ?: "Android API ${Build.VERSION.SDK_INT}, ${Build.DEVICE}, ${Build.MODEL}").append(' ').append(resources.getString(R.string.user_agent_header)).append(" 5.9.0 (2090884675)").toString()

    /**
     * A null slug deletes the key instead of storing a value, so later reads return the Preference
     * default.
     */
    fun setSlug(userSlug: String?) {
        if (userSlug == null) {
            prefStore.getString(KEY_SLUG).delete()
        } else {
            prefStore.getString(KEY_SLUG).set(userSlug)
        }
    }

    fun getDomain(): String = prefStore.getString(KEY_DOMAIN).get()

    /** The host the app talks to: the stored domain. */
    fun getServerHost(): String = getDomain()

    fun setDomain(value: String) = prefStore.getString(KEY_DOMAIN).set(value)

    fun getUserId(): String = prefStore.getString(KEY_USER_ID).get()

    fun setUserId(value: String) = prefStore.getString(KEY_USER_ID).set(value)

    fun getSlug(): String? = prefStore.getString(KEY_SLUG).get()

    fun getPreviousDomain(): String = prefStore.getString(KEY_PREVIOUS_DOMAIN).get()

    fun setTenant(value: String) = prefStore.getString(KEY_TENANT).set(value)

    fun getClientId(): String = prefStore.getString(KEY_CLIENT_ID).get()

    fun getGlobalPermissions(): Set<String> = prefStore.getStringSet(KEY_GLOBAL_PERMISSIONS).get()

    fun setGlobalPermissions(value: Set<String>) = prefStore.getStringSet(KEY_GLOBAL_PERMISSIONS).set(value)

    fun clearGlobalPermissions() = prefStore.getBoolean(KEY_GLOBAL_PERMISSIONS).delete()

    fun getProfileFields(): String = prefStore.getString(KEY_PROFILE_FIELDS).get()

    fun setProfileFields(value: String) = prefStore.getString(KEY_PROFILE_FIELDS).set(value)

    fun getAccessToken(): String = prefStore.getString(KEY_ACCESS_TOKEN).get()

    fun setAccessToken(value: String) = prefStore.getString(KEY_ACCESS_TOKEN).set(value)

    fun getRefreshToken(): String = prefStore.getString(KEY_REFRESH_TOKEN).get()

    fun setRefreshToken(value: String) = prefStore.getString(KEY_REFRESH_TOKEN).set(value)

    fun getCsrfToken(): String = prefStore.getString(KEY_CSRF_TOKEN, "").get()

    fun getContentLanguage(): String = prefStore.getString(KEY_CONTENT_LANGUAGE, "").get()

    fun setContentLanguage(value: String) = prefStore.getString(KEY_CONTENT_LANGUAGE).set(value)

    fun setCsrfToken(value: String) = prefStore.getString(KEY_CSRF_TOKEN).set(value)

    /**
     * Cookies are stored as a string set, so duplicate entries collapse and the returned order
     * need not match insertion order.
     */
    fun getCookies(): List<String> = prefStore.getStringSet(KEY_COOKIES, emptySet()).get().toList()

    fun getFirebaseToken(): String = prefStore.getString(KEY_FIREBASE_TOKEN).get()

    /**
     * When the resource flag is set, the Firebase project id is appended after an "@". For
     * example, token "abc" in project "p1" gives "abc@p1"; otherwise the bare token is returned.
     */
    fun getFirebaseTokenWithProject(): String {
        return if (resources.getBoolean(R.bool.should_append_firebase_project_id)) {
            "${getFirebaseToken()}@${FirebaseApp.getInstance().options.projectId}"
        } else {
            getFirebaseToken()
        }
    }

    fun setCookies(value: List<String>) = prefStore.getStringSet(KEY_COOKIES).set(value.toSet())

    /**
     * Replaces any stored cookie with the same name, meaning the text before the first "=". For
     * example, with {"S=a", "L=de"} stored, adding "S=b" leaves {"L=de", "S=b"}. A cookie without
     * "=" uses its whole text as the name.
     */
    fun addCookie(newCookie: String) {
        val name = newCookie.substringBefore("=")
        val newCookies = getCookies().toMutableSet()
        newCookies.removeAll { name == it.substringBefore("=") }
        newCookies.add(newCookie)
        setCookies(newCookies.toList())
    }

    /**
     * An unset flag reads as false, so a fresh install counts as logged out.
     */
    fun isLoggedIn(): Boolean = prefStore.getBoolean(KEY_LOGGED_IN, false).get()

    /** Preview capabilities are fetched for a signed-in session only, as at app start. */
    fun isPreviewCheckEnabled(): Boolean = isLoggedIn()

    fun setLoggedIn(loggedIn: Boolean) = prefStore.getBoolean(KEY_LOGGED_IN).set(loggedIn)

    fun isSsoLogin(): Boolean = prefStore.getBoolean(KEY_SSO_LOGIN, false).get()

    fun setSsoLogin(ssoLogin: Boolean) = prefStore.getBoolean(KEY_SSO_LOGIN).set(ssoLogin)

    fun setContactSyncByZipDone(contactSyncByZipDone: Boolean) = prefStore.getBoolean(KEY_CONTACT_SYNC_BY_ZIP_DONE).set(contactSyncByZipDone)

    /**
     * Removes the tokens, session cookie, cookie set, user id, slug, CSRF token and login flags.
     * Domain, client id, permissions and profile fields are left stored.
     */
    fun clearSession() {
        prefStore.getString(KEY_ACCESS_TOKEN).delete()
        prefStore.getString(KEY_REFRESH_TOKEN).delete()
        prefStore.getString(KEY_SESSION_COOKIE).delete()
        prefStore.getString(KEY_USER_ID).delete()
        prefStore.getString(KEY_SLUG).delete()
        prefStore.getString(KEY_CSRF_TOKEN).delete()
        prefStore.getStringSet(KEY_COOKIES).delete()
        prefStore.getBoolean(KEY_LOGGED_IN).delete()
        prefStore.getBoolean(KEY_SSO_LOGIN).delete()
        prefStore.getBoolean(KEY_SSO_CALLBACK_SUPPORTED).delete()
    }

    /**
     * Stores the string as given; this class does no encryption itself.
     */
    fun setEncryptedLockPassword(value: String) {
        prefStore.getString(KEY_ENCRYPTED_LOCK_PASSWORD).set(value)
    }

    fun getEncryptedLockPassword(): String = prefStore.getString(KEY_ENCRYPTED_LOCK_PASSWORD).get()

    fun isBiometricUnlockEnabled(): Boolean = prefStore.getBoolean(KEY_BIOMETRIC_UNLOCK_ENABLED, false).get()

    fun isAppLockRestricted(): Boolean = prefStore.getBoolean(KEY_RESTRICTION_APP_LOCK, false).get()

    fun getEncryptedIv(): String = prefStore.getString(KEY_ENCRYPTED_IV).get()

    fun getEncryptedSalt(): String = prefStore.getString(KEY_ENCRYPTED_SALT).get()

    /**
     * Reads 0 when nothing has been stored.
     */
    fun getInvalidAppUnlockAttempts(): Int = prefStore.getInteger(KEY_USER_INVALID_APP_UNLOCK_ATTEMPTS, 0).get()

    /**
     * An empty stored string yields null without parsing; otherwise the JSON is parsed with Moshi
     * on every call.
     */
    fun getBackendVersion(): BackendVersion? = prefStore.getString(KEY_BACKEND_VERSION_INFO).get().takeIf { it.isNotEmpty() }?.let { moshi.adapter(BackendVersion::class.java).fromJson(it) }

    /**
     * A null argument leaves any previously stored version untouched rather than clearing it.
     */
    fun setBackendVersionInfo(backendVersion: BackendVersion?) {
        if (backendVersion != null) {
            val backendVersionJson = moshi.adapter(BackendVersion::class.java).toJson(backendVersion)
            prefStore.getString(KEY_BACKEND_VERSION_INFO).set(backendVersionJson)
        }
    }

    /**
     * Without an explicit default this reads false when unset.
     */
    fun hasToAgreeTerms(): Boolean = prefStore.getBoolean(KEY_HAS_TO_AGREE_TERMS).get()

    fun setHasToAgreeTerms(hasToAgreeTerms: Boolean) = prefStore.getBoolean(KEY_HAS_TO_AGREE_TERMS).set(hasToAgreeTerms)

    fun setEnforcePasswordChange(enforcePasswordChange: Boolean) = prefStore.getBoolean(KEY_ENFORCE_PASSWORD_CHANGE).set(enforcePasswordChange)

    fun isPasswordChangeEnforced(): Boolean = prefStore.getBoolean(KEY_ENFORCE_PASSWORD_CHANGE, false).get()

    // Defaults to the "occasionally" reminder setting
    fun getFeedbackReminderFrequency(): Int = prefStore.getInteger(KEY_FEEDBACK_REMINDER_FREQUENCY, 2).get()

    fun getReadAllNotificationToastCount(): Int = prefStore.getInteger(KEY_READ_ALL_NOTIFICATION_TOAST_COUNT).get()

    /** The stored backend version, or null before the first version check. */
    @get:JvmName("backendVersionValue")
    val backendVersion get() = getBackendVersion()

    fun setReadAllNotificationToastCount(value: Int) = prefStore.getInteger(KEY_READ_ALL_NOTIFICATION_TOAST_COUNT).set(value)

    /** The features the session may use (FOLLOW_PAGE, SEARCH, ...), stored with the global permissions. */
    fun enabledFeatures(): Set<String> = getGlobalPermissions()

    /**
     * Falls back to "LOW" when no complexity has been stored.
     */
    fun getPasswordComplexity(): String = prefStore.getString(KEY_APP_PASSWORD_COMPLEXITY, "LOW").get()

    /**
     * Reads the stored permission set on each call, so it reflects the latest
     * setGlobalPermissions.
     */
    fun canLike(): Boolean = getGlobalPermissions().contains(PERMISSION_LIKE)

    /** The user's global permissions, under the property name the screens read. */
    @get:JvmName("globalPermissionsValue")
    val globalPermissions: Set<String> get() = getGlobalPermissions()

    fun getPermissions(): Set<String> = getGlobalPermissions()

    fun canCreateComment(): Boolean = getGlobalPermissions().contains(PERMISSION_CREATE_COMMENT)

    fun isAnalyticsLicenseAvailable(): Boolean = prefStore.getBoolean(KEY_ANALYTICS_LICENSE_AVAILABLE, false).get()

    fun isFirebaseAnalyticsEnabled(): Boolean = prefStore.getBoolean(KEY_FIREBASE_ANALYTICS_ENABLED, true).get()

    fun isCrashlyticsEnabled(): Boolean = prefStore.getBoolean(KEY_FIREBASE_CRASHLYTICS_ENABLED, true).get()

    @JvmName("isSystemWideTermsRequired")
    fun getSystemWideTermsRequired(): Boolean = prefStore.getBoolean(KEY_SYSTEM_WIDE_TERMS_REQUIRED).get()

    /** Whether the server has terms of use switched on (its settings' termsRequired). */
    fun isTermsOfUseEnabled(): Boolean = getSystemWideTermsRequired()

    /** Whether terms of use can be shown: they are loaded from the configured domain. */
    fun isTermsOfUseAvailable(): Boolean = getDomain().isNotBlank()

    /** Whether the user still has to accept the terms of use. */
    fun needsTermsOfUseAcceptance(): Boolean = hasToAgreeTerms()

    /**
     * An unset context reads as "web".
     */
    fun getApiContext(): String = prefStore.getString(KEY_API_CONTEXT, "web").get()

    /**
     * Exact match only, so any value other than "api" or "web" makes both this and isWebContext
     * false.
     */
    fun isApiContext() = getApiContext() == "api"

    fun isWebContext() = getApiContext() == "web"

    /**
     * The web context keeps a cookie session guarded by a CSRF token; the api context sends a
     * bearer token instead.
     */
    fun isSessionReady() = isWebContext()

    /**
     * Tied to the web context, like isSessionReady and isWebLogin.
     */
    fun isCsrfEnabled() = isWebContext()

    fun isWebLogin() = isWebContext()

    /** The path every API url starts with: the api context. */
    fun getContextPath(): String = getApiContext()

    fun getDomainName(): String = getApiContext()

    /** The backend's host as the user typed it (the stored domain). */
    fun getHost(): String = getDomain()

    fun getCustomHost(): String = getDomain()

    /**
     * Defaults to false when unset.
     */
    fun shouldThrowOnWrongHost(): Boolean = prefStore.getBoolean(KEY_THROW_ON_WRONG_HOST, false).get()

    fun isEngageWidgetLayoutEnabled(): Boolean = prefStore.getBoolean(KEY_ENGAGE_WIDGET_LAYOUT_ENABLED, false).get()

    /**
     * Accepts 21.2 with patch 2 or higher, any 21 minor above 2, any major above 21, and 18 with
     * minor 10 or higher. For example, 21.2.1 and 19.0.0 fail, while 21.3.0 and 18.10.0 pass. A
     * missing or empty stored version returns false.
     */
    fun isBackendVersionSupported(): Boolean {
        val backendVersionInfo = getBackendVersion()

        if (backendVersionInfo != null) {
            return (backendVersionInfo.major > 21) ||
                ((backendVersionInfo.major == 21) && (backendVersionInfo.minor == 2) && (backendVersionInfo.patch >= 2)) ||
                ((backendVersionInfo.major == 21) && (backendVersionInfo.minor > 2)) ||
                ((backendVersionInfo.major == 18) && (backendVersionInfo.minor == 10) && (backendVersionInfo.patch >= 3)) ||
                ((backendVersionInfo.major == 18) && (backendVersionInfo.minor >= 10))
        }

        return false
    }

    /**
     * False when no version is stored; 26.0.0 passes, 25.9.9 does not.
     */
    fun isBackendVersion26OrLater(): Boolean {
        return getBackendVersion()?.let { it.major >= 26 } ?: false
    }

    /* The same values in the property form in which many callers read them. */

    @get:JvmName("userIdValue")
    val userId: String get() = getUserId()

    /**
     * The default JVM getter name getCurrentUserId would clash with the function of that name
     * below, hence the rename. The same applies to the other renamed property getters here.
     */
    @get:JvmName("currentUserIdValue")
    val currentUserId: String get() = getUserId()

    fun getCurrentUserId(): String = getUserId()

    /* The same values in the call forms and under the other names in which the remaining callers read them. */

    fun currentUserId(): String = getUserId()

    fun userId(): String = getUserId()

    @get:JvmName("senderIdValue")
    val senderId: String get() = getUserId()

    @get:JvmName("cookiesValue")
    val cookies: List<String> get() = getCookies()

    @get:JvmName("clientIdValue")
    val clientId: String get() = getClientId()

    /**
     * Inside the getter, isLoggedIn() resolves to the function, which reads the preference, not to
     * this property.
     */
    @get:JvmName("isLoggedInValue")
    val isLoggedIn: Boolean get() = isLoggedIn()

    @get:JvmName("isSsoLoginValue")
    val isSsoLogin: Boolean get() = isSsoLogin()

    @get:JvmName("isPasswordChangeEnforcedValue")
    val isPasswordChangeEnforced: Boolean get() = isPasswordChangeEnforced()

    @get:JvmName("currentUserSlugValue")
    val currentUserSlug: String? get() = getSlug()

    @get:JvmName("domainValue")
    val domain: String get() = getDomain()

    @get:JvmName("slugValue")
    val slug: String? get() = getSlug()

    @get:JvmName("firebaseAnalyticsEnabledValue")
    val isFirebaseAnalyticsEnabled: Boolean get() = isFirebaseAnalyticsEnabled()

    @get:JvmName("crashlyticsEnabledValue")
    val isCrashlyticsEnabled: Boolean get() = isCrashlyticsEnabled()

    @get:JvmName("hostValue")
    val host: String get() = getHost()

    @get:JvmName("contentLanguageValue")
    val contentLanguage: String get() = getContentLanguage()

    @get:JvmName("profileFieldsValue")
    val profileFields: String get() = getProfileFields()

    @get:JvmName("accessTokenValue")
    val accessToken: String get() = getAccessToken()

    /**
     * Both accessors are renamed because getCsrfToken and setCsrfToken already exist as functions.
     * Assigning null stores "".
     */
    @get:JvmName("csrfTokenValue")
    @set:JvmName("csrfTokenValue")
    var csrfToken: String?
        get() = getCsrfToken()
        set(value) = setCsrfToken(value ?: "")

    /**
     * The setter is renamed because its default JVM name would clash with setLoggedIn(Boolean).
     */
    @get:JvmName("loggedInValue")
    @set:JvmName("loggedInValue")
    var loggedIn: Boolean
        get() = isLoggedIn()
        set(value) = setLoggedIn(value)

    @get:JvmName("apiContextValue")
    val isApiContext: Boolean get() = isApiContext()

    /** The user's global permissions, as they change. */
    val permissionsObservable: Observable<String> get() = globalPermissionsObservable.map { it.joinToString(",") }

    /** The store under the preferences, for the keys that have no accessor here. */
    val prefs: RxSharedPreferences get() = prefStore

    /**
     * Returns the same instance as prefs.
     */
    val rxPreferences: RxSharedPreferences get() = prefStore

    /** Sync runs only for a signed-in user. */
    fun isEnabled(): Boolean = isLoggedIn()

    /** Forgets the signed-in user's identity: id, slug, permissions and profile fields. */
    fun resetUser() {
        // Only identity keys are removed; tokens, cookies and the login flag stay until
        // clearSession deletes them.
        prefStore.getString(KEY_USER_ID).delete()
        prefStore.getString(KEY_SLUG).delete()
        prefStore.getStringSet(KEY_GLOBAL_PERMISSIONS).delete()
        prefStore.getString(KEY_PROFILE_FIELDS).delete()
    }

    /** Forgets what was synced for the previous user, so the next sync starts over. */
    fun resetSession() {
        clearChannelSyncMarkers()
        clearContactSyncMarkers()
    }

    /** Forgets the server's settings and the per-user choices made under them. */
    fun resetSettings() {
        // The six server-setting keys are deleted through prefStore by name, the same names
        // settingsStore was built with.
        prefStore.getBoolean(KEY_HAS_TO_AGREE_TERMS).delete()
        prefStore.getBoolean(KEY_ENFORCE_PASSWORD_CHANGE).delete()
        prefStore.getInteger(KEY_READ_ALL_NOTIFICATION_TOAST_COUNT).delete()
        listOf(
            KEY_SYSTEM_WIDE_TERMS_REQUIRED, KEY_SYSTEM_WIDE_PUSH_ACTIVATED, KEY_MOBILE_ANALYTICS_ACTIVE,
            KEY_MOBILE_CRASH_REPORT_ACTIVE, KEY_TIMELINE_BUTTON_AT_END, KEY_NEWS_BUTTON_AT_END
        ).forEach { prefStore.getBoolean(it).delete() }
    }

    /**
     * Deleting a marker makes later reads return the Preference default.
     */
    fun clearChannelSyncMarkers() {
        prefStore.getLong(KEY_CHANNEL_SYNC_MARKER_MIN).delete()
        prefStore.getLong(KEY_CHANNEL_SYNC_MARKER_MAX).delete()
    }

    fun clearContactSyncMarkers() {
        prefStore.getLong(KEY_CONTACT_SYNC_MARKER_MIN).delete()
        prefStore.getLong(KEY_CONTACT_SYNC_MARKER_MAX).delete()
        prefStore.getLong(KEY_CONTACT_SYNC_BY_ZIP_DONE).delete()
    }

    /**
     * Reads the set on each call, unlike messagingAccessObservable, which pushes changes.
     */
    fun canUseMessaging() = getGlobalPermissions().contains(PERMISSION_USE_MESSAGING)

    fun canAccessNotifications() = getGlobalPermissions().contains(PERMISSION_ACCESS_NOTIFICATIONS)

    fun canAccessPages() = getGlobalPermissions().contains(PERMISSION_ACCESS_PAGES)

    fun canAccessColleagueList() = getGlobalPermissions().contains(PERMISSION_ACCESS_COLLEAGUE_LIST)

    /**
     * These strings are the names under which values are persisted, so changing one makes data
     * stored under the old name unreachable.
     */
    companion object {
        const val KEY_DOMAIN = "domain"
        const val KEY_PREVIOUS_DOMAIN = "previous_domain"
        const val KEY_TENANT = "key_tenant"
        const val KEY_USER_ID = "userId"
        const val KEY_SLUG = "slug"
        const val KEY_CLIENT_ID = "client_id"
        const val KEY_GLOBAL_PERMISSIONS = "global_permissions"
        const val KEY_PROFILE_FIELDS = "profile_fields"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_SESSION_COOKIE = "session_cookie"
        const val KEY_CSRF_TOKEN = "csrf_token"
        const val KEY_CONTENT_LANGUAGE = "key_content_language"
        const val KEY_COOKIES = "cookies"
        const val KEY_FIREBASE_TOKEN = "firebase_token"
        const val KEY_LOGGED_IN = "logged_in"
        const val KEY_SSO_LOGIN = "sso_login"
        const val KEY_SSO_CALLBACK_SUPPORTED = "key_sso_callback_supported"
        const val KEY_CONTACT_SYNC_BY_ZIP_DONE = "key_contact_sync_by_zip_done"
        const val KEY_CHANNEL_SYNC_MARKER_MIN = "channel-sync-marker-min"
        const val KEY_CHANNEL_SYNC_MARKER_MAX = "channel-sync-marker-max"
        const val KEY_CONTACT_SYNC_MARKER_MIN = "contact-sync-marker-min"
        const val KEY_CONTACT_SYNC_MARKER_MAX = "contact-sync-marker-max"
        const val KEY_ENCRYPTED_LOCK_PASSWORD = "key_encrypted_lock_password"
        const val KEY_BIOMETRIC_UNLOCK_ENABLED = "key_biometric_unlock_enabled"
        const val KEY_RESTRICTION_APP_LOCK = "key_restriction_app_lock"
        const val KEY_ENCRYPTED_IV = "key_encrypted_iv"
        const val KEY_ENCRYPTED_SALT = "key_encrypted_salt"
        const val KEY_USER_INVALID_APP_UNLOCK_ATTEMPTS = "key_user_invalid_app_unlock_attempts"
        const val KEY_BACKEND_VERSION_INFO = "backend_version_info"
        const val KEY_HAS_TO_AGREE_TERMS = "has_to_agree_terms"
        const val KEY_ENFORCE_PASSWORD_CHANGE = "enforce_password_change"
        const val KEY_FEEDBACK_REMINDER_FREQUENCY = "key_feedback_reminder_frequency"
        const val KEY_READ_ALL_NOTIFICATION_TOAST_COUNT = "read_all_notification_toast_count"
        const val KEY_SYSTEM_WIDE_TERMS_REQUIRED = "system_wide_terms_required"
        const val KEY_SYSTEM_WIDE_PUSH_ACTIVATED = "system_wide_push_activated"
        const val KEY_MOBILE_ANALYTICS_ACTIVE = "mobile_analytics_active"
        const val KEY_MOBILE_CRASH_REPORT_ACTIVE = "mobile_crash_report_active"
        const val KEY_TIMELINE_BUTTON_AT_END = "timeline_button_at_en"
        const val KEY_NEWS_BUTTON_AT_END = "news_button_at_en"
        const val KEY_API_CONTEXT = "api_context"
        const val KEY_THROW_ON_WRONG_HOST = "throw_on_wrong_host"
        const val KEY_ENGAGE_WIDGET_LAYOUT_ENABLED = "engage_show_widget_layout_enabled"
        const val KEY_APP_PASSWORD_COMPLEXITY = "key_restriction_app_password_complexity"
        const val KEY_ANALYTICS_LICENSE_AVAILABLE = "coyo_analytics_license_available"
        const val KEY_FIREBASE_ANALYTICS_ENABLED = "firebase_analytics_enabled_by_user"
        const val KEY_FIREBASE_CRASHLYTICS_ENABLED = "firebase_crashlytics_enabled_by_user"

        // Compared verbatim, case-sensitive, against the entries of the stored global permission
        // set.
        const val PERMISSION_USE_MESSAGING = "USE_MESSAGING"
        const val PERMISSION_ACCESS_COLLEAGUE_LIST = "ACCESS_COLLEAGUE_LIST"
        const val PERMISSION_ACCESS_NOTIFICATIONS = "ACCESS_NOTIFICATIONS"
        const val PERMISSION_ACCESS_PAGES = "ACCESS_PAGES"
        const val PERMISSION_LIKE = "LIKE"
        const val PERMISSION_CREATE_COMMENT = "CREATE_COMMENT"
    }
}
