package app.content

import androidx.lifecycle.Observer

/**
 * Puts the translated "no widgets" text into the content tab's UI model (kind 0), which the
 * layout shows when the app has no widgets.
 */
class EmptyStateObserver(private val viewModel: ContentAppViewModel, private val kind: Int) : Observer<String?> {

    override fun onChanged(value: String?) {
        viewModel.uiModel.value = ContentAppViewModel.ContentAppUiModel(value.orEmpty())
    }
}
