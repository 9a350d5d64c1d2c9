package app.repository3

import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.CsrfResponse
import com.quaranix.messenger.android.io.network.exceptions.BackendVersionNotSupportedException
import app.sync.unwrapBody
import io.reactivex.Single
import retrofit2.Response
import app.channel.store.SessionPrefs

class OnboardInteractor(
    val onboardApiInterface: OnboardApiInterface,
    @JvmField val sharedPrefsStorage: SessionPrefs
) {

    /**
     * First it tries to access the backend version info and if this fails it tries on the legacy path
     * for fetching the version info.
     */
    suspend fun checkIfVersionSupported(): Boolean {
        // The legacy path is called only when the first request is not successful, so at most two
        // requests are made.
        val response = onboardApiInterface.getBackendVersion()
            .takeIf {
                it.isSuccessful
            } ?: onboardApiInterface.getBackendVersionWithLegacy()

        val backendVersionInfo = response.takeIf {
            it.isSuccessful
        }?.unwrapBody()

        // A failed or bodiless response returns false and stores nothing.
        backendVersionInfo ?: return false

        // The version info is stored before the check, so an unsupported version is still saved.
        sharedPrefsStorage.setBackendVersionInfo(backendVersionInfo)

        // lowest supported backend major version
        if (12 > backendVersionInfo.major)
            throw BackendVersionNotSupportedException

        return true
    }

    fun fetchCsrfToken(): Single<Response<CsrfResponse>> {
        return Single.fromCallable { onboardApiInterface.getCsrfToken().execute() }.doOnSuccess { response ->
            sharedPrefsStorage.csrfToken = response.body()!!.token
        }
    }

}
