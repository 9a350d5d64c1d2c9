/*
 * Fetches the active languages from the API, marks the one equal to the stored content language as
 * selected, gives each a display text from a string resource, and posts the list to the view
 * model's activeLanguages.
 */
package app.settings

import android.annotation.SuppressLint
import java.util.Locale

class ActiveLanguagesCoroutine(private val viewModel: LanguageViewModel) {

    @SuppressLint("DiscouragedApi")
    suspend fun run() {
        val response = viewModel.settingsRepository.coyoApiInterface.getActiveLanguages()
        response.body()?.forEach {
            // The stored content language is read again for each item, and every item with an
            // equal code is marked.
            it.selected =
                it.language == viewModel.sharedPrefsStorage.getContentLanguage()

            // Falls back to the resource name when no matching string resource exists
            val resourceName = "language_${it.language}"
            it.displayedLanguageText = try {
                // If no resource matches, getIdentifier returns 0 and getString throws, so the
                // catch keeps the raw name; for a code "DE" the lookup uses "language_de" but the
                // fallback keeps "language_DE".
                val resourceId = viewModel.context.resources.getIdentifier(
                    resourceName.lowercase(Locale.US),
                    "string",
                    viewModel.context.packageName
                )
                viewModel.context.getString(resourceId)
            } catch (exception: Exception) {
                resourceName
            }
        }
        // The body is read again here; a response with no body posts null.
        viewModel.activeLanguages.postValue(response.body())
    }
}
