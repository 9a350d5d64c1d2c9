package app.onboarding

import android.os.Bundle
import android.view.View
import app.features.BaseScreen
import app.home.notifications.SwitchingClickListener
import app.ui.binding.DomainBaseBinding
import com.hoc081098.viewbindingdelegate.viewBinding
import com.quaranix.reisser.engage.android.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Screen for typing the company domain. Continue checks it against the backend; a bare name shows
 * the default suffix it gets. The view model is shared with the other onboarding screens.
 */
class DomainFragment : BaseScreen(R.layout.fragment_on_boarding_domain_input) {

    val viewModel: OnboardingViewModel by sharedViewModel()

    val binding by viewBinding(DomainBaseBinding::bind)

    private val domainSuffixWatcher: DomainSuffixWatcher by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        domainSuffixWatcher.domainTextInputLayout = binding.domainHintTextInput
        domainSuffixWatcher.domainSuffix = binding.domainHint
        binding.domainInput.addTextChangedListener(domainSuffixWatcher)
        binding.continueButton.setOnClickListener(SwitchingClickListener(this, binding))
        binding.onBoardingDomainBackNavigation.setOnClickListener { requireActivity().onBackPressed() }
    }
}
