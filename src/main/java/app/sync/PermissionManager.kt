/*
 * Refreshes the signed-in user's profile, global permissions and tenant feature toggles from the
 * server and stores them in session preferences. Each update method launches its own coroutine on
 * this scope. It returns early when no one is logged in, fetches through networkBoundResource with
 * 3 passed in, and hands any non-cancellation failure to the error handler. reload starts both
 * fetches without waiting, so they can finish in either order.
 */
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
     * The getter builds a new Job on every read, so each launch gets its own parent job and no
     * shared job exists to cancel them together.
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
        if (!sharedPrefsStorage.isLoggedIn()) return@launch
        try {
            val response: Response<ContactResponse> = networkBoundResource(3) {
                val meResponse = apiInterface.me()
                // Throwing turns a failed response into an exception, so it reaches
                // networkBoundResource and, if it escapes, the catch below.
                if (!meResponse.isSuccessful) throw UnsuccessfulRequestException
                meResponse
            }

            // A null body skips every write without any error.
            if (response.isSuccessful) response.body()?.let { contact ->
                sharedPrefsStorage.setUserId(contact.id)
                // Any state other than exactly "ACCEPTED", including null, marks the terms as
                // still to be agreed.
                sharedPrefsStorage.setHasToAgreeTerms(contact.termsAcceptance != "ACCEPTED")
                sharedPrefsStorage.setContentLanguage(contact.language)
                sharedPrefsStorage.setTenant(contact.tenant.orEmpty())
                sharedPrefsStorage.setGlobalPermissions(contact.globalPermissions.toSet())
                // A null temporaryPassword counts as false.
                sharedPrefsStorage.setEnforcePasswordChange(contact.temporaryPassword == true)
                sharedPrefsStorage.setSlug(contact.slug)
                // This reads back the flag stored two lines above; all values are already saved
                // before the exception is thrown.
                if (sharedPrefsStorage.isPasswordChangeEnforced() && !sharedPrefsStorage.isSsoLogin()) {
                    throw HasToChangePasswordException()
                }

                // This throw also goes only to errorHandler below, never to the caller, and comes
                // after every preference is written.
                if (!featureManager.isAnyFeatureEnabled()) {
                    throw AllFeaturesDeniedException()
                }
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so the coroutine stops normally instead of being reported
            // as an error.
            throw ce
        } catch (throwable: Throwable) {
            errorHandler.handle(throwable)
        }
    }

    /**
     * result is called only when the request succeeds with a non-null body, and it receives the
     * stored analytics flag; on failure it is never called.
     */
    fun updateFeaturePermissions(result: (Boolean) -> Unit = {}) = launch {
        if (!sharedPrefsStorage.isLoggedIn()) return@launch
        try {
            networkBoundResource(3) {
                val response: Response<FeaturesResponse> = apiInterface.getFeatures()
                if (response.isSuccessful) {
                    response.body()?.let { data ->
                        sharedPrefsStorage.prefStore.getBoolean("coyo_analytics_enabled", false).set(data.analytics?.states?.analytics.orFalse())
                        sharedPrefsStorage.prefStore.getBoolean("coyo_analytics_license_available", false).set(data.analytics?.states?.license.orFalse())
                        sharedPrefsStorage.prefStore.getBoolean("engage_voice_messaging_enabled", false).set(data.voiceMessaging?.available.orFalse())
                        // Any non-null homepage permission object enables this flag, whatever its
                        // contents.
                        sharedPrefsStorage.prefStore.getBoolean("engage_home_pages_permission_enabled", false).set(data.engageHomepagesPermission != null)
                        sharedPrefsStorage.prefStore.getBoolean("engage_delete_messaging_enabled", false).set(data.deleteMessage?.available.orFalse())
                        sharedPrefsStorage.prefStore.getBoolean("engage_widget_layout_enabled", false).set(data.widgetLayoutView?.available.orFalse())
                        sharedPrefsStorage.prefStore.getBoolean("engage_show_widget_layout_enabled", false).set(data.showWidgetLayout?.available.orFalse())
                        sharedPrefsStorage.prefStore.getBoolean("engage_css_styles_enabled", false).set(data.stylesCSS?.available.orFalse())
                        sharedPrefsStorage.prefStore.getBoolean("engage_stories_enabled", false).set(data.storiesApp?.available.orFalse())
                        sharedPrefsStorage.prefStore.getBoolean("comment_on_comment_available", false).set(data.commentOnComment?.available.orFalse())
                        // This reads back the value written at the top of this block, so the
                        // callback sees what was just stored.
                        result(sharedPrefsStorage.prefStore.getBoolean("coyo_analytics_enabled", false).get())
                    }
                } else {
                    // Throwing inside the block lets networkBoundResource treat a failed response
                    // the same way as a network error.
                    throw UnsuccessfulRequestException
                }
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (throwable: Throwable) {
            errorHandler.handle(throwable)
        }
    }
}
