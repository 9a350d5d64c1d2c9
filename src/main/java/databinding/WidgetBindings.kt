package databinding

// The home widget holders import these bindings from this package; they are the app.ui.binding ones.

typealias UserProfileBinding = app.ui.binding.UserProfileBinding

typealias SingleFileBinding = app.ui.binding.SingleFileBinding

typealias WikiArticleBinding = app.ui.binding.WikiArticleBinding

/** The selected-contact row of the group member picker (adapter_item_selected_contact). */
typealias SelectedContactBinding = app.ui.binding.SelectedContactItemBinding

/** The communities list screen (fragment_communities_list). */
typealias FragmentCommunitiesListBinding = app.ui.binding.CommunitiesListBinding
