/*
 * Sets up the first onboarding screen by binding its layout to the activity-shared
 * OnboardingViewModel and giving each of its two buttons a click listener.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import app.features.BaseScreen
import app.ui.binding.OnBoardingBinding
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class InitialOnBoardingFragment : BaseScreen(R.layout.fragment_on_boarding_initial) {

    val viewModel: OnboardingViewModel by sharedViewModel()

    val binding by viewBinding(OnBoardingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lifecycle owner is set before the view model, so LiveData-bound views follow the
        // fragment view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        // Both buttons use the same listener class and differ only in the second argument: 0 for
        // the primary button, 1 for the secondary.
        binding.primaryButton.setOnClickListener(OnboardClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(OnboardClickListener(this, 1))
    }
}
