/*
 * Shows the selectable content languages and saves the user's choice. onCreate starts loading the
 * active languages through the view model and observes them and a title. A click on a row sends
 * the new language to the view model, marks that row selected in the adapter and stores it in the
 * session preferences.
 */
package com.quaranix.messenger.android.feature.settings

import android.os.Bundle
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.ui.clicks.ClickActionListener
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import app.settings.LanguageAdapter
import app.settings.LanguageClickListener
import app.settings.LanguageScreenObserver
import app.settings.LanguageViewModel
import app.channel.store.SessionPrefs

class LanguageActivity : BaseActivity(), LanguageClickListener {

    private val languageViewModel by viewModel<LanguageViewModel>()
    private val appSettings: SessionPrefs by inject()

    private val layoutManager: LinearLayoutManager by inject()
    val languageAdapter: LanguageAdapter by inject()

    override fun onLanguageClick(languagesResponse: LanguagesResponse) {
        // Choosing the language that is already stored does nothing, so no request is sent and the
        // list is not redrawn.
        if (languagesResponse.language == appSettings.contentLanguage) {
            return
        }
        // The update runs in the view model's scope and is not awaited, so the selection and the
        // stored value below change at once, even if the request fails.
        languageViewModel.launch {
            languageViewModel.updateUserLanguage(languagesResponse.language)
        }
        // For example, with "de" stored, tapping "en" selects only rows whose language is "en" and
        // clears the rest, and notifyDataSetChanged then redraws every row.
        languageAdapter.languages.forEach {
            it.selected = it.language == languagesResponse.language
        }
        languageAdapter.notifyDataSetChanged()
        appSettings.setContentLanguage(languagesResponse.language)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        languageViewModel.titleText.observe(this, LanguageScreenObserver(this, 0))

        findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener(ClickActionListener(this))
        languageViewModel.launch {
            languageViewModel.loadActiveLanguages()
        }
        findViewById<RecyclerView>(R.id.recyclerViewLanguages).layoutManager = layoutManager
        languageViewModel.activeLanguages.observe(this, LanguageScreenObserver(this, 1))
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
