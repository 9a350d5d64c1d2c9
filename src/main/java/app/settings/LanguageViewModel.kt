/*
 * Backs the language screen. It exposes the active languages and a translated title, and hands
 * loading and updating to ActiveLanguagesCoroutine and UpdateUserLanguageCoroutine. Those read its
 * public dependencies and write back to activeLanguages and the refresh controller. It acts as its
 * own CoroutineScope over the injected context plus a job that onCleared cancels.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.features.TranslationViewModel
import app.repository2.ApiPrefsBundle
import app.repository2.RefreshController
import app.repository2.StringProvider
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class LanguageViewModel(
    val context: Context,
    val coroutineCtx: CoroutineContext,
    val sharedPrefsStorage: SessionPrefs,
    val settingsRepository: ApiPrefsBundle,
    val errorHandler: ErrorHandler,
    val invalidationTracker: RefreshController,
    translationsRepository: StringProvider
) : TranslationViewModel(
    translations = translationsRepository
), CoroutineScope {

    /**
     * A var so that onCleared can put a fresh job in place after cancelling.
     */
    private var job = Job()
    /**
     * A getter, so each launch reads the current job; after onCleared, new launches run under the
     * replacement.
     */
    override val coroutineContext: CoroutineContext get() = coroutineCtx + job

    /**
     * Null until loaded, and null again if a fetch returns no body.
     */
    val activeLanguages = MutableLiveData<List<LanguagesResponse>?>()
    val titleText = translate(
        R.string.settings_content_language_title
    )

    suspend fun loadActiveLanguages() = ActiveLanguagesCoroutine(this).run()

    suspend fun updateUserLanguage(languageCode: String) = UpdateUserLanguageCoroutine(this, languageCode).run()

    override fun onCleared() {
        job.cancel()
        // Replaced because coroutines started under a cancelled Job are cancelled at once.
        job = Job()
    }
}
