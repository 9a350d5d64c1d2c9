package app.communities

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity

// Declares the CommunityDetailsActivity scope with its view model.
object CommunitiesModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        // The activity class is the scope qualifier, and it is added to the module scopes after
        // registration.
        val scopeQualifier = TypeQualifier(CommunityDetailsActivity::class)
        val binding =
            ScopeDSL(scopeQualifier, module)
        // Registered with the Factory kind, no qualifier and an empty list.
        binding.viewModel<CommunityDetailsViewModel> { CommunityDetailsViewModelFactory(this, it) }
        module.scope(scopeQualifier) {}
    }
}
