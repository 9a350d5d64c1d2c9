/*
 * Handles the terms activity's observed values, with each instance handling one value kind. Kind 0
 * moves to home or onboarding and finishes the activity, and kind 1 puts the TermsResponse title
 * into the toolbar. Any other kind shows the terms in the web view. If the view model reports the
 * page as loaded, it runs the page's initialize script and hands a showTerms script to
 * ScriptCallback. Otherwise it starts TermsOfUseLoader in the view model's coroutine scope.
 */
package app.terms

import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.feature.terms.TermsScreen
import com.quaranix.messenger.android.io.model.receive.TermsResponse
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch

// kind selects which of the activity's observed values this instance handles
class AcceptTermsObserver(private val activity: AcceptTermsActivity, private val kind: Int) :
    Observer<Any?> {
    /**
     * The value is cast by kind, so a value of another type throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // kind 0 carries the navigation events: home once the terms are accepted, onboarding
            // once they are declined. Staying on the terms (ACCEPT_TERMS) needs nothing.
            0 -> {
                // The nullable cast sends null to the empty else branch.
                when (value as TermsScreen?) {
                    TermsScreen.HOME -> {
                        activity.navigator.openHome()
                        activity.finish()
                    }
                    TermsScreen.ONBOARDING -> {
                        activity.navigator.openOnBoarding()
                        activity.finish()
                    }
                    else -> {
                    }
                }
            }
            1 -> {
                // Non-null cast: a null value here throws.
                val tabsState = value as TermsResponse
                activity.findViewById<Toolbar>(R.id.toolbar).title = tabsState.title
            }
            else -> {
                // Comparing with true makes a null isPageLoaded count as not loaded.
                if (activity.viewModel.isPageLoaded == true) {
                    val webView = activity.findViewById<WebView>(R.id.webViewTermsOfUse)
                    // The second script is not run here; it is passed to ScriptCallback together
                    // with the web view.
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
                    // The load runs in the view model's scope, and TermsOfUseLoader moves to the
                    // main dispatcher itself before touching the web view.
                    targetId.launch {
                        TermsOfUseLoader(targetId, webView).loadTermsOfUse()
                    }
                }
            }
        }
    }

}

/** The terms screen's view model. */
private val AcceptTermsActivity.viewModel: AcceptTermsViewModel
    get() = termsViewModel
