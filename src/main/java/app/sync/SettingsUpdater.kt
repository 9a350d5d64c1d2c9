/*
 * When the session is logged in, fetches tenant settings and then user profile field sections, one
 * after the other in one coroutine, and stores both in session prefs. Settings also switch
 * analytics and crash collection on or off. Any failure other than cancellation goes to the error
 * handler and skips whatever work is left.
 */
package app.sync

import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.push.AnalyticsTracker
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.squareup.moshi.JsonAdapter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingsUpdater(
  private val api: CoyoApiInterface,
  internal val onboardApi: OnboardApiInterface,
  internal val sharedPrefs: SessionPrefs,
  private val firebaseData: AnalyticsTracker,
  private val dispatcher: CoroutineContext,
  internal val errorHandler: ErrorHandler,
  private val sectionResponseAdapter: JsonAdapter<List<SectionResponse>>,
) : CoroutineScope {

  /**
   * Each read builds a new Job, so launched coroutines share no parent and this scope cannot
   * cancel them together.
   */
  override val coroutineContext: CoroutineContext get() = dispatcher + Job()

  /** Fetches the tenant's settings again. */
  fun refresh() = updateSettings()

  fun updateSettings() = launch(coroutineContext) {
    if (!sharedPrefs.isLoggedIn) return@launch
    try {

      // The lambda throws on a non-success status, so networkBoundResource sees an error response
      // as a failure instead of a usable result.
      val settingsResponse = networkBoundResource(3) {
        api.settings().apply {
          if (!isSuccessful) throw UnsuccessfulRequestException
        }
      }
      if (settingsResponse.isSuccessful) {
        settingsResponse.body()?.let { responseSettings ->
          with(sharedPrefs){
            systemWidePushActivated.put(responseSettings.isPushNotificationsActive)
            systemWideTermsRequired.put(responseSettings.isTermsRequired)

            val mobileAnalyticsActive = responseSettings.isMobileAnalyticsActive
            setMobileAnalyticsActive.put(mobileAnalyticsActive)

            // Collection stays on only if the tenant allows it and the local
            // isFirebaseAnalyticsEnabled flag is set. For example, tenant true with local false
            // gives false.
            firebaseData.setCollectionEnabled(
              if (mobileAnalyticsActive) {
                isFirebaseAnalyticsEnabled
              } else {
                mobileAnalyticsActive
              }
            )

            val crashReportActive = responseSettings.isMobileCrashReportActive
            setCrashReportActive.put(crashReportActive)

            // This only ever enables crash collection. A false setting leaves the current state
            // unchanged.
            if (crashReportActive && isCrashlyticsEnabled) {
              firebaseData.setCrashCollectionEnabled(true)
            }

            setTimelineButtonAtEnd.put(responseSettings.isMobileTimelineTabButtonAtEnd)
            setNewsButtonAtEnd.put(responseSettings.isMobileNewsTabButtonAtEnd)

            val tenantDomain = domain
            // A blank domain is not sent to Crashlytics, but it is still passed to
            // setTenantDomain.
            tenantDomain.takeUnless { it.isBlank() }?.let { firebaseData.setCrashlyticsDomain(it) }
            firebaseData.setTenantDomain(tenantDomain)
          }

        }
      }

      val customFieldsResponse = networkBoundResource(3) {
        api.userProfileFields().apply {
          if (!isSuccessful) throw UnsuccessfulRequestException
        }
      }

      if (customFieldsResponse.isSuccessful) {
        // A null body leaves the stored profile fields unchanged.
        val fields = customFieldsResponse.body()?.let {
          sectionResponseAdapter.toJson(it)
        }
        if (fields != null) {
          sharedPrefs.setProfileFields(fields)
        }
      }
    } catch (t: Throwable) {
      // Rethrowing lets coroutine cancellation propagate instead of being reported as an error.
      if (t is CancellationException) {
        throw t
      }
      errorHandler.handle(t)
    }
  }
}
