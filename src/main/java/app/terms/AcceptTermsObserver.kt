package app.terms

import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.feature.terms.TermsState
import com.quaranix.messenger.android.io.model.receive.TermsResponse
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch

// kind selects which of the activity's observed values this instance handles
class AcceptTermsObserver(private val activity: AcceptTermsActivity, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // kind 0 carries TermsState values. States other than Init and Offline are ignored.
            0 -> {
                val progressUpdate = value as TermsState?
                when (progressUpdate) {
                    TermsState.Init -> {
                        activity.getTermsRepository().onInit()
                    }
                    TermsState.Offline -> {
                        activity.getTermsRepository().onOffline()
                        // Uses the latest terms response. A blank or missing url opens nothing.
                        val url = activity.viewModel.termsResponse.value?.url
                        if (!url.isNullOrBlank()) activity.getTermsRepository().openUrl(url)
                    }
                    else -> {
                    }
                }
            }
            1 -> {
                // This cast is non-null, so a null value throws.
                val tabsState = value as TermsResponse
                activity.findViewById<Toolbar>(R.id.toolbar).title = tabsState.title
            }
            else -> {
                // Null isPageLoaded counts as not loaded and triggers a page load instead.
                if (activity.viewModel.isPageLoaded == true) {
                    val webView = activity.findViewById<WebView>(R.id.webViewTermsOfUse)
                    // The initialize call runs first, and showTerms is passed on to
                    // ScriptCallback.
                    webView.evaluateJavascript(
                        "javascript:invokeMethod('{ \"method\": \"initialize\" }');",
                        ScriptCallback(
                            webView,
                            "javascript:invokeMethod('{ \"method\": \"showTerms\" }');"
                        )
                    )
                } else {
                    val targetId = activity.viewModel
                    val webView = activity.findViewById<WebView>(R.id.webViewTermsOfUse)
                    // Loading suspends for the token request, so it runs in the view model's
                    // coroutine.
                    targetId.launch {
                        TermsOfUseLoader(targetId, webView).loadTermsOfUse()
                    }
                }
            }
        }
    }

}
