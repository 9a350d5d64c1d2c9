package app.communities

import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity

// Declares the CommunityDetailsActivity scope with its view model.
object CommunitiesModuleDefinition : (tn.a_2) -> Unit {
    override fun invoke(module: tn.a_2) {
        // The activity class is the scope qualifier, and it is added to module.e after
        // registration.
        val scopeQualifier = vn.c_2(CommunityDetailsActivity::class)
        val binding =
            rm.l_2(scopeQualifier, module.f)
        // Registered with the Factory kind, no qualifier and an empty list.
        val beanDef = qn.a_2(
            binding.a,
            CommunityDetailsViewModel::class,
            null,
            CommunityDetailsViewModelFactory,
            qn.c_2.Factory,
            listOf(),
            qn.d_2(false, false)
        )
        vd.g_2.a(binding.b, beanDef)
        rc.a_2.g(beanDef)
        module.e.add(scopeQualifier)
    }
}
