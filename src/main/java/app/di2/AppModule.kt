package app.di2

import com.quaranix.messenger.android.feature.main.MainActivity
import org.koin.dsl.module

val appModule = module {

    // Registers the MainActivity scope; the definitions below live at module level
    scope<MainActivity> { }
    // Factories build a new instance on every resolution.
    factory(definition = MainRouterFactory)
    factory(definition = IntentPayloadFactory)
}
