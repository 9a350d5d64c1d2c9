package app.features

/**
 * A screen shown as one of the home tabs: HomeActivity tells it when its tab is shown or hidden,
 * and asks it to reload its feed when the user taps its tab again.
 */
abstract class BaseFragment(contentLayoutId: Int = 0) : BaseScreen(contentLayoutId) {

    open fun onFragmentShown() {}

    open fun onFragmentHidden() {}

    open fun refreshFeed() {}
}
