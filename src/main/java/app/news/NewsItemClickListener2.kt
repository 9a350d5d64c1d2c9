/*
 * Dispatches clicks on the news details screen by the action code fixed at construction: 0 goes
 * back through the activity, 1 pushes the fragment's current news item into the view model, and
 * any other value toggles the subscription.
 */
package app.news

import android.view.View
import kotlinx.coroutines.launch

/**
 * Click listener for the news details screen; [action] selects the handler that runs.
 */
class NewsItemClickListener2(
    private val fragment: NewsDetailsFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.activity?.onBackPressed()
            }
            1 -> {
                fragment.newsItem?.let {
                    fragment.newsItem = it
                    fragment.viewModel.setNews(it.news)
                }
            }
            else -> {
                // Does nothing until the news resource holds data.
                fragment.viewModel.newsResource.value?.data?.let { responseEntry ->
                    fragment.viewModel.launch {
                        ToggleSubscriptionJob(
                            responseEntry,
                            fragment.viewModel
                        ).run()
                    }
                }
            }
        }
    }

}
