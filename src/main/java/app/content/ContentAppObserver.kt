/*
 * Binds one of two LiveData streams to a FragmentContentBinding: with kind 0 each value is cast to
 * ContentAppUiModel and set as the binding's view model, and with any other kind it is read as a
 * Boolean that drives the swipe-refresh spinner.
 */
package app.content

import androidx.lifecycle.Observer
import app.ui.binding.FragmentContentBinding

class ContentAppObserver(
    val binding: FragmentContentBinding,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val contentAppUiModel = value as ContentAppViewModel.ContentAppUiModel

                binding.setViewModel(contentAppUiModel)
            }
            else -> {
                val visible = value as Boolean

                val swipeRefresh = binding.swipeRefresh

                swipeRefresh.setRefreshing(visible)
            }
        }
    }
}
