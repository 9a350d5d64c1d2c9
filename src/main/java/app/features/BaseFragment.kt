package app.features

/**
 * A screen inside a tab of a host that keeps several of them alive: the host tells it when it is
 * shown or hidden, and asks it to refresh its feed.
 */
abstract class BaseFragment : BaseScreen() {

    open fun onFragmentShown() {}

    open fun onFragmentHidden() {}

    open fun refreshFeed() {}
}
