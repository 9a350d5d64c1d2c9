/*
 * Registers CommunityInfoViewModel inside each CommunityInfoFragment scope, built by
 * CommunityInfoViewModelDefinition.
 */
package app.communities

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val communityInfoModule = module {
    scope<CommunityInfoFragment> {
        viewModel<CommunityInfoViewModel>(definition = CommunityInfoViewModelDefinition)
    }
}
