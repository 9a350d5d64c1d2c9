/*
 * Drives the onboarding flow. It takes a server domain, normalizes it and stores it in the session
 * preferences, then checks the backend's version, SSO settings and login providers before sending
 * the screens to the login step. The screens observe its LiveData fields for the destination,
 * error, loading and update state, and they read translated labels that are built once at
 * construction. Network and database work runs in coroutines on dbDispatcher under a replaceable
 * SupervisorJob, while Rx subscriptions collect in disposables, and onCleared stops both.
 * handleError maps known exceptions to messages, and the login steps around it use resetSession,
 * onLoginCompleted and registerDeviceIfNeeded.
 */
package app.onboarding

import android.os.Build
import android.webkit.WebStorage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common2.TrackedLiveData
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.features.TranslationViewModel
import app.channel.store.SessionPrefs
import app.push.AnalyticsTracker
import app.repository3.MyContactSource
import app.repository3.OnboardInteractor
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.SettingsUpdater
import com.quaranix.messenger.android.feature.onboard.OnBoardingDestination
import com.quaranix.messenger.android.feature.onboard.OnBoardingAction as UpdateState
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.SsoClientType
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import com.quaranix.messenger.android.io.network.exceptions.AllFeaturesDeniedException
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.network.exceptions.BackendVersionNotSupportedException
import com.quaranix.messenger.android.io.network.exceptions.BadRequestException
import com.quaranix.messenger.android.io.network.exceptions.NotFoundException
import com.quaranix.messenger.android.io.network.exceptions.UnauthorizedException
import com.quaranix.messenger.android.io.network.exceptions.UserBlockedException
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.reisser.engage.android.R
import app.repository2.StringProvider
import io.reactivex.Scheduler
import io.reactivex.Single
import android.webkit.CookieManager
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class OnboardingViewModel(val sessionPrefs: SessionPrefs,
                          private val domainInteractor: OnboardInteractor,
                          val contactSource: MyContactSource,
                          private val api: CoyoApiInterface,
                          private val mainThreadScheduler: Scheduler,
                          private val webStorage: WebStorage,
                          private val settingsManager: SettingsUpdater,
                          private val errorHandler: ErrorHandler,
                          private val memoryDatabase: CoyoMemoryDatabase,
                          private val database: CoyoDatabase,
                          private val dbDispatcher: CoroutineContext,
                          private val modelSyncer: ModelSyncer,
                          analyticsTracker: AnalyticsTracker,
                          private val permissionManager: PermissionManager,
                          private val featureManager: FeatureFlags,
                          val translationsRepository: StringProvider,
                          private val stringProvider: StringProvider) : TranslationViewModel(translationsRepository), CoroutineScope {

    /**
     * Because this is a SupervisorJob, a failing coroutine, such as a database clear, does not
     * cancel its sibling coroutines launched from this scope.
     */
    private var job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + job

    /**
     * This stops Rx subscriptions and running coroutines, such as a pending domain check. A
     * cancelled Job cannot be restarted, and anything launched under it would start out already
     * cancelled.
     */
    override fun onCleared() {
        disposables.clear()
        job.cancel()
        // recreate the job so the scope stays usable
        job = SupervisorJob()
    }

    /**
     * Holds Rx subscriptions such as the own-contact load, so that onCleared can dispose them
     * together.
     */
    val disposables = CompositeDisposable()

    /** Screen and tap events of the onboarding screens go here. */
    @JvmField val analytics = analyticsTracker

    /**
     * saveDomain posts true as soon as it accepts a non-blank input, before the backend check
     * finishes, and posts false if that check fails.
     */
    @JvmField val domainSaved = TrackedLiveData<Boolean>()
    /**
     * Set in init to either CHANGE_PASSWORD or INITIAL, and set to LOGIN only after saveDomain's
     * checks succeed.
     */
    val onBoardingNavChannel = TrackedLiveData<OnBoardingDestination>()
    /**
     * Carries a string resource id chosen by handleError rather than a finished text.
     */
    val errorMessage = TrackedLiveData<Int?>()

    /** Loads the signed-in user's own contact into the store. */
    fun loadUserProfile() {
        // The success result is ignored, and any error goes to errorHandler; contactsInteractor is
        // the alias for contactSource declared further down.
        disposables.add(contactsInteractor.loadMyContact().subscribe({ }, { errorHandler.handle(it) }))
    }

    /** Reloads the instance settings for the new session; emits once the reload has started. */
    fun loadSettings(): Single<Unit> = Single.fromCallable {
        // fromCallable runs the update only when the Single is subscribed, on the subscriber's
        // scheduler, not when loadSettings is called.
        settingsManager.updateSettings()
        Unit
    }

    /** After a login: sync the user's data and read the permissions the session grants. */
    fun onLoginCompleted() {
        // All three calls are fired in sequence and nothing here waits for them to finish.
        modelSyncer.triggerSync()
        permissionManager.updateFeaturePermissions()
        permissionManager.updatePermissions()
    }

    /** Clears the stored session and the web cookies before a new login. */
    fun resetSession() {
        preferences.clearSession()
        // Passing null means no callback reports when the asynchronous cookie removal has
        // finished.
        CookieManager.getInstance().removeAllCookies(null)
    }
    val selectedProvider = TrackedLiveData<AuthProvider?>()
    /**
     * Starts as NONE, and handleError moves it to APP_UPDATE when the server forces an update.
     */
    val updateState = TrackedLiveData<UpdateState>()
    /**
     * Starts as an empty list, and saveDomain replaces it with the server's providers, or with
     * null if the response has no body.
     */
    val authProviders = MutableLiveData<List<AuthProvider>?>()
    /** Whether a login request runs; the activity shows its loading dialog meanwhile. */
    val isLoading = MutableLiveData<Boolean>()
    /**
     * handleError assigns a new LiveData instead of setting a value, so a reader must fetch this
     * property again after that call.
     */
    var blockedMessage: LiveData<String> = MutableLiveData()

    /**
     * updateState and authProviders are set directly, but the destination is posted and so reaches
     * observers later. Only a logged-in, non-SSO session with an enforced password change opens
     * CHANGE_PASSWORD.
     */
    init {
        updateState.value = UpdateState.NONE
        authProviders.value = emptyList()
        if (preferences.isLoggedIn && preferences.isSsoLogin.not() && preferences.isPasswordChangeEnforced) {
            onBoardingNavChannel.postValue(OnBoardingDestination.CHANGE_PASSWORD)
        } else {
            onBoardingNavChannel.postValue(OnBoardingDestination.INITIAL)
        }
    }

    /**
     * Each label is translated once, when the model is built, and the result is stored.
     */
    @JvmField
    val letsGoText = translate(R.string.onboarding_lets_go_button)
    @JvmField
    val privacyPolicyText = translate(R.string.shared_privacy_policy)
    @JvmField
    val headlineText = translate(R.string.onboarding_headline)
    val loginHeadlineText = translate(R.string.auth_login_headline)
    val orSeparatorText = translate(R.string.auth_or_separator)
    val userAccountHintText = translate(R.string.auth_login_user_account_hint)
    val forgotPasswordText = translate(R.string.auth_forgot_password_button)
    val passwordHintText = translate(R.string.auth_login_password_hint)
    val signInButtonText = translate(R.string.auth_sign_in_button)
    val yourDomainHintText = translate(R.string.auth_your_domain_hint)
    @JvmField
    val domainHeadlineText = translate(R.string.auth_domain_headline)
    @JvmField
    val continueText = translate(R.string.shared_continue)
    @JvmField
    val domainHintText = translate(R.string.auth_domain_hint)
    val changePasswordHeadlineText = translate(R.string.auth_change_password_headline)
    val oldPasswordTitleText = translate(R.string.auth_change_password_old_password_title)
    val newPasswordTitleText = translate(R.string.auth_change_password_new_password_title)
    val confirmPasswordTitleText = translate(R.string.auth_change_password_confirm_password_title)
    val changePasswordButtonText = translate(R.string.auth_change_password_button)
    @JvmField
    val hostNotReachableErrorText = translate(R.string.auth_login_host_not_reachable_error)
    @JvmField
    val hostNotFoundErrorText = translate(R.string.auth_login_host_not_found_error)

    /**
     * Returns true when the error was turned into UI state here, or false so the caller deals with
     * it. Branches are tested in order, so a type is only reached by a later branch if it does not
     * also match an earlier branch such as IOException.
     */
    fun handleError(e: Throwable): Boolean {
        when (e) {
            is BackendVersionNotSupportedException -> errorMessage.postValue(R.string.auth_domain_server_version_not_supported)
            is NotFoundException -> errorMessage.postValue(R.string.shared_unknown_host_exception)
            is AppUpdateForcedException -> {
                updateState.postValue(UpdateState.APP_UPDATE)
            }
            is AllFeaturesDeniedException -> {
                errorMessage.postValue(R.string.no_permission_for_messaging_and_news)
            }
            is IOException -> {
                errorMessage.postValue(R.string.shared_unknown_host_exception)
            }
            is UnauthorizedException -> {
                errorMessage.postValue(R.string.auth_login_unauthorized_error)
            }
            is BadRequestException -> {
                // handled, no message is set here
            }
            is UserBlockedException -> {
                // The largest non-zero unit wins. For example, 0 hours and 5 minutes selects the
                // minutes plural with a count of 5. A null response, or one with all units at
                // zero, falls back to the generic blocked text.
                blockedMessage = e.response?.let {
                    when {
                        // The plural form is picked from the Int conversion, while the original
                        // value is passed as the format argument.
                        it.blockedHours > 0 -> translatePlural(R.plurals.auth_login_user_blocked_hours_error, it.blockedHours.toInt(), it.blockedHours)
                        it.blockedMinutes > 0 -> translatePlural(R.plurals.auth_login_user_blocked_minutes_error, it.blockedMinutes.toInt(), it.blockedMinutes)
                        it.blockedSeconds > 0 -> translatePlural(R.plurals.auth_login_user_blocked_seconds_error, it.blockedSeconds.toInt(), it.blockedSeconds)
                        else -> translate(R.string.auth_login_user_blocked_error)
                    }
                } ?: translate(R.string.auth_login_user_blocked_error)
            }
            else -> {
                // Unknown errors leave every field unchanged.
                return false
            }
        }
        return true
    }

    fun normalizeDomain(domainInput: String): String {
        // strip the protocol, if any
        val trimmedInput = domainInput.trim()
        var protocolLessDomain = when {
            trimmedInput.startsWith("http://", ignoreCase = true) -> trimmedInput.substring("http://".length)
            trimmedInput.startsWith("https://", ignoreCase = true) -> trimmedInput.substring("https://".length)
            else -> trimmedInput
        }
        // The second trim removes spaces left after the protocol. substringBefore returns the
        // whole string when there is no slash, and a port such as ":8080" is kept.
        protocolLessDomain = protocolLessDomain.trim().substringBefore('/')
        if (!protocolLessDomain.contains(".")) {
            protocolLessDomain += ".cloud.example"
        }
        return protocolLessDomain
    }

    /**
     * @return a Single that will emit a [Unit] once the RegisterDeviceRequest call is done, or error with [Throwable]
     * if request fails. If no registration is necessary (no Firebase token or user id), [Unit] is emitted immediately.
     */
    fun registerDeviceIfNeeded(): Single<Unit> {
        val userId = preferences.userId
        val firebaseToken = preferences.firebaseTokenWithProject
        // Registration needs both values to be non-blank. The device name is the brand and model
        // joined by a space, and map discards the API's response.
        return if (firebaseToken.isNotBlank() && userId.isNotBlank()) {
            api.registerDevice(userId, RegisterDeviceRequest("${Build.BRAND} ${Build.MODEL}", firebaseToken))
                    .map { Unit }
        } else {
            Single.just(Unit)
        }
    }

    /**
     * @param domain url of backend we want to contact
     * @return normalized string which was stored to preferences
     */
    fun saveDomain(domain: String, cacheDir: File, errorCallback: (Boolean) -> Unit): String {
        // clear the error state before starting the request
        errorCallback(false)
        // Blank input reports an error and returns an empty string without touching preferences or
        // starting a request.
        if (domain.isBlank()) {
            errorCallback(true)
            return ""
        }
        // Locale.US keeps lowercasing independent of the device locale, so comparison with the
        // stored domain is stable.
        val normalizedDomain = normalizeDomain(domain).lowercase(Locale.US)
        domainSaved.postValue(true)
        // Only a changed domain clears the database, asynchronously, along with the contact and
        // channel sync markers. Re-entering the same domain keeps all of them.
        if (normalizedDomain != preferences.domain) {
            // new domain should not use data from any old one
            launch {
                database.clear()
            }
            preferences.clearContactSyncMarkers()
            preferences.clearChannelSyncMarkers()
        }
        // The domain is stored before the check runs, and any failure in the coroutine below
        // overwrites it with an empty string.
        preferences.setDomain(normalizedDomain)

        // The returned domain goes back to the caller before this check completes. errorCallback
        // and the LiveData updates in the catch run inside this coroutine on dbDispatcher's
        // thread. Failures here, including the thrown version exception, are not passed through
        // handleError.
        launch {
            try {
                val isSupported = domainInteractor.checkIfVersionSupported()
                if (!isSupported) {
                    throw BackendVersionNotSupportedException
                }
                // A failed SSO settings response does not abort the flow and only makes
                // clientTypeSupported false, but a thrown exception does reach the catch.
                val ssoSettings = domainInteractor.api.getSsoSettings()

                val authProviderResponse = domainInteractor.api.authProviders()
                if (authProviderResponse.isSuccessful) {
                    // Session data, permissions, error state, web storage, the cache directory and
                    // the in-memory database are wiped only once the providers have loaded.
                    preferences.clearSession()
                    preferences.clearGlobalPermissions()
                    // This is true only for a successful response whose supportedClientTypes list
                    // contains the ENGAGE name; a null body or a null list gives false.
                    val clientTypeSupported = ssoSettings.isSuccessful && ssoSettings.body()?.supportedClientTypes?.contains(SsoClientType.ENGAGE.name) == true
                    // This stored flag is what isSsoCallbackSupported, isApiLogin and
                    // shouldUseCustomTab read later.
                    preferences.prefs.getBoolean(SSO_CALLBACK_SUPPORTED_PREF_KEY, false).set(clientTypeSupported)
                    errorHandler.reset()
                    webStorage.deleteAllData()
                    cacheDir.deleteRecursively()
                    memoryDatabase.clear()
                    val authProviders = authProviderResponse.body()?.toMutableList()
                    authProviders?.run {
                        // Only the first provider with this slug is removed, so any duplicates
                        // stay in the list.
                        firstOrNull { it.slug == "passwort-verwalten" }?.let {
                            remove(it)
                        }
                    }
                    // The qualifier is needed because the local authProviders shadows the LiveData
                    // field.
                    this@OnboardingViewModel.authProviders.postValue(authProviders)
                    onBoardingNavChannel.postValue(OnBoardingDestination.LOGIN)
                } else {
                    // An unsuccessful response is turned into an exception so that it takes the
                    // same reset path in the catch.
                    throw IOException("Couldn't fetch auth providers")
                }
            } catch (e: Throwable) {
                domainSaved.postValue(false)
                errorCallback(true)
                // reset domain
                preferences.setDomain("")
            }
        }
        return normalizedDomain
    }

    /** The names the onboarding screens' click listeners read these by. */
    val repository get() = domainInteractor
    val prefs get() = preferences
    val uiScheduler get() = mainThreadScheduler
    val preferences get() = sessionPrefs
    val contactsInteractor get() = contactSource
    val selectedAuthProvider get() = selectedProvider

    /** The login goes through the API context when the server supports the SSO callback. */
    fun isApiLogin(): Boolean = isSsoCallbackSupported()

    /** Checks and stores the domain; see [saveDomain]. */
    fun checkDomain(domain: String, cacheDir: File, errorCallback: (Boolean) -> Unit): String = saveDomain(domain, cacheDir, errorCallback)

    /**
     * Returns false on every call.
     */
    fun hasFeatureAccess(): Boolean = false

    /**
     * Returns false until a successful saveDomain has stored the flag.
     */
    fun isSsoCallbackSupported(): Boolean {
        return preferences.prefs.getBoolean(SSO_CALLBACK_SUPPORTED_PREF_KEY, false).get()
    }

    /** The SSO login opens in a custom tab when the server supports the SSO callback. */
    fun shouldUseCustomTab(): Boolean = isSsoCallbackSupported()

    companion object {
        // Preference key that saveDomain writes and isSsoCallbackSupported reads.
        private const val SSO_CALLBACK_SUPPORTED_PREF_KEY = "key_sso_callback_supported"
    }
}

/** The push token with its project prefix, as a property. */
private val SessionPrefs.firebaseTokenWithProject: String get() = getFirebaseTokenWithProject()
