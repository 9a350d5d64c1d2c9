/*
 * Koin bindings in the WebLoginActivity scope: its view model, plus a JavaScript bridge and a web
 * view client, each created fresh on every lookup.
 */
package app.mapping

import android.webkit.CookieManager
import com.quaranix.messenger.android.feature.onboard.weblogin.JavascriptBridge
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel
import com.squareup.moshi.Moshi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val webLoginModule = module {

    scope<WebLoginActivity> {
        viewModel {
            // Named qualifiers choose between the main and API schedulers. The other arguments are
            // resolved by type, and the cookie manager is the process-wide singleton.
            WebLoginViewModel(
                get(),
                get(named("MainScheduler")),
                get(named("ApiScheduler")),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                CookieManager.getInstance()
            )
        }

        factory {
            // The bridge is given a Moshi adapter for AuthServiceEvent, built from the shared
            // Moshi instance.
            JavascriptBridge(get(), get<Moshi>().adapter(AuthServiceEvent::class.java))
        }

        factory {
            AuthWebViewClient(
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
