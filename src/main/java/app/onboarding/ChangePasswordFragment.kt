/*
 * Sets up the change-password onboarding screen. It binds the layout to the OnboardingViewModel,
 * which is shared across the activity, and wires up the submit and close buttons. Each of the
 * three password fields gets its own SubmitButtonWatcher, so the submit button's enabled state
 * follows whatever the three inputs currently hold.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import app.features.BaseScreen
import app.home.notifications.SwitchingClickListener
import app.ui.clicks.ClickActionListener
import com.quaranix.messenger.android.databinding.FragmentOnBoardingChangePasswordBinding
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChangePasswordFragment : BaseScreen(R.layout.fragment_on_boarding_change_password) {

    /**
     * sharedViewModel resolves the activity-scoped instance, so values entered here are the same
     * ones the other onboarding screens read.
     */
    val viewModel: OnboardingViewModel by sharedViewModel()

    val binding by viewBinding(FragmentOnBoardingChangePasswordBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // Setting the view's lifecycle owner lets LiveData in the bound layout update, and stop
        // updating, with this fragment's view.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.submitButton.setOnClickListener(SwitchingClickListener(this, binding))
        // Every watcher re-checks all three fields on each edit, so it does not matter which field
        // changed last.
        binding.newPasswordInput.addTextChangedListener(SubmitButtonWatcher(this))
        binding.repeatPasswordInput.addTextChangedListener(SubmitButtonWatcher(this))
        binding.currentPasswordInput.addTextChangedListener(SubmitButtonWatcher(this))
        binding.closeButton.setOnClickListener(ClickActionListener(this))
    }
}
