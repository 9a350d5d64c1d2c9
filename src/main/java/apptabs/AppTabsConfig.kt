package apptabs

import app.news.FeedsViewModel

object AppTabsConfig {

    /** The app tabs every feed shows; their rows in the apps list cannot be removed. */
    val DEFAULT_TAB_KEYS: List<String> get() = FeedsViewModel.DEFAULT_TAB_KEYS
}
