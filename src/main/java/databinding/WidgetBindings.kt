package databinding

// The home widget holders import these bindings from this package; they are the app.ui.binding ones.

typealias UserProfileBinding = app.ui.binding.UserProfileBinding

typealias SingleFileBinding = app.ui.binding.SingleFileBinding

typealias WikiArticleBinding = app.ui.binding.WikiArticleBinding
