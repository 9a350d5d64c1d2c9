package app.sync

import app.channel.store.SessionPrefs
import app.features.FeatureFlags
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.FeaturesResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.network.exceptions.AllFeaturesDeniedException
import com.quaranix.messenger.android.io.network.exceptions.HasToChangePasswordException
import retrofit2.Response
import app.error.ErrorHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import app.common2.orFalse

class PermissionManager(
    private val apiInterface: CoyoApiInterface,
    private val sharedPrefsStorage: SessionPrefs,
    private val dispatcher: CoroutineContext,
    private val errorHandler: ErrorHandler,
    private val featureManager: FeatureFlags,
) : CoroutineScope {

    /**
     * The getter builds a new Job on every access, so each launch runs under its own parent and
     * nothing here cancels all of them together.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + Job()

    /** Drops the stored global permissions, so none from an earlier session survive. */
    fun clear() = sharedPrefsStorage.clearGlobalPermissions()

    /** Fetches the user's permissions and the tenant's features again. */
    fun reload() {
        updatePermissions()
        updateFeaturePermissions()
    }

    fun updatePermissions() = launch {
        // When logged out, nothing is requested and the stored session values stay unchanged.
        if (!sharedPrefsStorage.isLoggedIn()) return@launch
        try {
            val response: Response<ContactResponse> = networkBoundResource(3) {
                val meResponse = apiInterface.me()
                // An unsuccessful response is thrown rather than returned, so it reaches
                // errorHandler below instead of being stored.
                if (!meResponse.isSuccessful) throw UnsuccessfulRequestException
                meResponse
            }

            if (response.isSuccessful) response.body()?.let { contact ->
                sharedPrefsStorage.setUserId(contact.id)
                // Any value other than exactly "ACCEPTED", including null, marks the terms as
                // still to be agreed.
                sharedPrefsStorage.setHasToAgreeTerms(contact.termsAcceptance != "ACCEPTED")
                sharedPrefsStorage.setContentLanguage(contact.language)
                sharedPrefsStorage.setTenant(contact.tenant.orEmpty())
                sharedPrefsStorage.setGlobalPermissions(contact.globalPermissions.toSet())
                sharedPrefsStorage.setEnforcePasswordChange(contact.temporaryPassword == true)
                sharedPrefsStorage.setSlug(contact.slug)
                // Checked after every field is stored, so the saved session is complete before the
                // error. SSO logins are exempt.
                if (sharedPrefsStorage.isPasswordChangeEnforced() && !sharedPrefsStorage.isSsoLogin()) {
                    throw HasToChangePasswordException()
                }

                if (!featureManager.isAnyFeatureEnabled()) {
                    throw AllFeaturesDeniedException()
                }
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so it is not reported as an error.
            throw ce
        } catch (throwable: Throwable) {
            errorHandler.handle(throwable)
        }
    }

    /**
     * result is called only when a successful response has a body. It is not called when logged
     * out or on failure.
     */
    fun updateFeaturePermissions(result: (Boolean) -> Unit = {}) = launch {
        if (!sharedPrefsStorage.isLoggedIn()) return@launch
        try {
            networkBoundResource(3) {
                val response: Response<FeaturesResponse> = apiInterface.getFeatures()
                if (response.isSuccessful) {
                    response.body()?.let { data ->
                        sharedPrefsStorage.preferences.edit().putBoolean("coyo_analytics_enabled", data.analytics?.states?.analytics.orFalse()).apply()
                        sharedPrefsStorage.preferences.edit().putBoolean("coyo_analytics_license_available", data.analytics?.states?.license.orFalse()).apply()
                        sharedPrefsStorage.preferences.edit().putBoolean("engage_voice_messaging_enabled", data.voiceMessaging?.available.orFalse()).apply()
                        // Only the presence of this object enables the permission. Its contents
                        // are ignored.
                        sharedPrefsStorage.preferences.edit().putBoolean("engage_home_pages_permission_enabled", data.engageHomepagesPermission != null).apply()
                        sharedPrefsStorage.preferences.edit().putBoolean("engage_delete_messaging_enabled", data.deleteMessage?.available.orFalse()).apply()
                        sharedPrefsStorage.preferences.edit().putBoolean("engage_widget_layout_enabled", data.widgetLayoutView?.available.orFalse()).apply()
                        sharedPrefsStorage.preferences.edit().putBoolean("engage_show_widget_layout_enabled", data.showWidgetLayout?.available.orFalse()).apply()
                        sharedPrefsStorage.preferences.edit().putBoolean("engage_css_styles_enabled", data.stylesCSS?.available.orFalse()).apply()
                        sharedPrefsStorage.preferences.edit().putBoolean("engage_stories_enabled", data.storiesApp?.available.orFalse()).apply()
                        sharedPrefsStorage.preferences.edit().putBoolean("comment_on_comment_available", data.commentOnComment?.available.orFalse()).apply()
                        // Reports the analytics flag just written.
                        result(sharedPrefsStorage.preferences.getBoolean("coyo_analytics_enabled", false))
                    }
                }
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (throwable: Throwable) {
            errorHandler.handle(throwable)
        }
    }
}
