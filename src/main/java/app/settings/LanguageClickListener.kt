package app.settings

import com.quaranix.messenger.android.io.model.receive.LanguagesResponse

interface LanguageClickListener {
    /**
     * Receives the tapped item; LanguageActivity is registered as this listener.
     */
    fun onLanguageClick(languageResponse: LanguagesResponse)

    /** A tap on a language row chooses that language. */
    fun chooseLanguage(languageResponse: LanguagesResponse) = onLanguageClick(languageResponse)
}
