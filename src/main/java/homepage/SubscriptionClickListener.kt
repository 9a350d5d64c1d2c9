package homepage

import androidx.lifecycle.Observer

/** Hands a refused poll answer's message (the poll was closed) to the homepage as an error. */
class SubscriptionClickListener(private val viewModel: HomepageViewModel) : Observer<String?> {

    override fun onChanged(value: String?) {
        if (value != null) viewModel.selectedAnswer.value = UiData.Error(IllegalStateException(value))
    }
}
