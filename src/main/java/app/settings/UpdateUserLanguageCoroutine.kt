/*
 * Sends the chosen language code for the stored user id to the API. On success it posts true to
 * the refresh controller's personal timeline, news and news web view signals. Any exception goes
 * to the error handler.
 */
package app.settings

import com.quaranix.messenger.android.io.model.send.UserLanguageRequest

class UpdateUserLanguageCoroutine(
    private val viewModel: LanguageViewModel,
    private val languageCode: String
) {

    suspend fun run() {
        try {
            val response = viewModel.settingsRepository.api.updateUsersLanguage(
                userId = viewModel.settingsRepository.sharedPrefsStorage.getUserId(),
                language = UserLanguageRequest(language = languageCode)
            )
            // An unsuccessful response triggers no refresh and never reaches the error handler.
            if (response.isSuccessful) {
                viewModel.apply {
                    invalidationTracker._refreshPersonalTimeline.postValue(true)
                    invalidationTracker._refreshNews.postValue(true)
                    invalidationTracker._refreshNewsWebView.postValue(true)
                }
            }
        } catch (exception: Exception) {
            // Network and parsing exceptions end here, so run never throws them to its caller.
            viewModel.errorHandler.handle(exception)
        }
    }
}
