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
                body = UserLanguageRequest(language = languageCode)
            )
            // Refreshes start only on success; an unsuccessful response is dropped without calling
            // the error handler.
            if (response.isSuccessful) {
                viewModel.apply {
                    // postValue because this may run off the main thread.
                    invalidationTracker.personalTimelineRefreshTrigger.postValue(true)
                    invalidationTracker.newsRefreshTrigger.postValue(true)
                    invalidationTracker.newsWebViewRefreshTrigger.postValue(true)
                }
            }
        } catch (exception: Exception) {
            // Network and parsing exceptions go to the error handler instead of escaping the
            // coroutine.
            viewModel.errorHandler.handle(exception)
        }
    }
}
