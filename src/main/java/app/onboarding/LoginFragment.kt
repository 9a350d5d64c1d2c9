/*
 * Sets up the login onboarding screen. It binds the layout to the activity-shared
 * OnboardingViewModel, lists authentication providers in a RecyclerView, and enables the login
 * button based on two text fields. authProviders and blockedMessage are observed through
 * LoginObserver for the lifetime of the view. Choosing a provider stores an api context in session
 * preferences, records the provider in the view model, and then emits WEB_LOGIN on the navigation
 * channel.
 */
package app.onboarding

import android.os.Bundle
import kotlin.reflect.KProperty
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.listeners.ChannelEditorActionListener
import app.features.BaseScreen
import app.home.notifications.SwitchingClickListener
import app.repository2.StringProvider
import com.quaranix.messenger.android.databinding.FragmentOnBoardingLoginBinding
import com.quaranix.messenger.android.feature.onboard.OnBoardingDestination
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LoginFragment : BaseScreen(R.layout.fragment_on_boarding_login), AuthProviderListener {

    val viewModel: OnboardingViewModel by sharedViewModel()

    private val authService by inject<StringProvider>()

    val binding by viewBinding(FragmentOnBoardingLoginBinding::bind)

    /**
     * Created on first access in onViewCreated and reused after that; it is handed this fragment,
     * which implements AuthProviderListener.
     */
    @JvmField val adapterHolder = lazy { AuthProviderAdapter(this, authService) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@LoginFragment.viewModel
            // Two LoginObserver instances are used, one per LiveData, and each is built with the
            // fragment and binding arguments in a different order.
            this@LoginFragment.viewModel.authProviders.observe(viewLifecycleOwner, LoginObserver(this@LoginFragment, binding))
            with(recyclerView) {
                adapter = adapterHolder.value
                layoutManager = LinearLayoutManager(recyclerView.context)
                // Turning off nested scrolling makes the provider list scroll together with its
                // parent layout instead of on its own.
                isNestedScrollingEnabled = false
            }
            loginButton.setOnClickListener(SwitchingClickListener(this@LoginFragment, binding))
            this@LoginFragment.viewModel.blockedMessage.observe(viewLifecycleOwner, LoginObserver(binding, this@LoginFragment))
            // The logo below uses the same listener class; the second argument (0 here, 1 there)
            // is the only difference between them.
            forgotPassword.setOnClickListener(ResetPasswordClickListener(this@LoginFragment, 0))
            passwordText.run {
                // The watcher is attached before the saved user name is appended, so the append
                // fires afterTextChanged and the login button state is computed for the prefilled
                // text.
                addTextChangedListener(LoginFieldsWatcher(this@LoginFragment))
                // prefill the last used user name
                append(this@LoginFragment.viewModel.sessionPrefs.prefs.getString("username", "").get())
            }
            passwordInput.run {
                addTextChangedListener(LoginFieldsWatcher(this@LoginFragment))
                setOnEditorActionListener(ChannelEditorActionListener(binding))
            }
            logo.setOnClickListener(ResetPasswordClickListener(this@LoginFragment, 1))
        }
        viewModel.analytics.trackScreen("coyo_engage_screen_login")
        // This runs after every view is set up, so accessibility focus starts at the screen title.
        binding.title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        binding.title.requestFocus()

    }

    /**
     * Called when a provider is picked from the list. The api context preference and
     * selectedAuthProvider are set before WEB_LOGIN is emitted, so they are already in place for
     * whatever handles the navigation.
     */
    override fun onProviderSelected(authProvider: AuthProvider) {
        val apiContext = if (viewModel.isApiLogin()) "api" else "web"
        viewModel.sessionPrefs.prefs.getString("api_context", "").set(apiContext)
        viewModel.selectedAuthProvider.value = authProvider
        viewModel.onBoardingNavChannel.value = OnBoardingDestination.WEB_LOGIN
    }

    companion object {
        /** The screen's delegated properties (view model, binding), as its listeners read them. */
        @JvmField
        val bindingProperties: Array<KProperty<*>> = arrayOf(LoginFragment::viewModel, LoginFragment::binding)
    }
}

/** A screen view is logged as an event named after the screen. */
private fun app.push.AnalyticsTracker.trackScreen(screenName: String) = logEvent(screenName)
