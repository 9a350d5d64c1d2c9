package app.home.navigation

/** The menu tab's screen: MainModule scopes its loading dialog to this fragment. */
typealias MainFragment = MenuNavigationFragment
