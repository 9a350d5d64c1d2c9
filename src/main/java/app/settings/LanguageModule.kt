/*
 * Declares the Koin definitions for the language screen. It builds a LanguageViewModel from
 * injected dependencies and the API dispatcher context. Within a LanguageActivity scope it adds a
 * vertical LinearLayoutManager and an empty LanguageAdapter whose click listener is the activity.
 */
package app.settings

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object LanguageModule {

    val languageModule = module {
        viewModel {
            LanguageViewModel(
                context = androidContext(),
                coroutineCtx = get(named("ApiDispatcher")),
                sharedPrefsStorage = get(),
                settingsRepository = get(),
                invalidationTracker = get(),
                errorHandler = get(),
                translationsRepository = get()
            )
        }

        // Scoped definitions live as long as the activity's scope, so each LanguageActivity
        // instance gets one layout manager and one adapter.
        scope<LanguageActivity> {
            scoped {
                LinearLayoutManager(
                    get<LanguageActivity>(),
                    RecyclerView.VERTICAL,
                    false
                )
            }
            scoped {
                // The activity is passed as listener, so LanguageActivity must implement
                // LanguageClickListener.
                LanguageAdapter(
                    emptyList(),
                    get<LanguageActivity>()
                )
            }
        }
    }

}
