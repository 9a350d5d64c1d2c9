package homepage

import androidx.lifecycle.LiveData

class SelectedAnswerCollector(private val viewModel: HomepageViewModel) {
    // Registers the given answer source on the view model's selected answer
    suspend fun collect(flow: LiveData<String?>) = viewModel.selectedAnswer.addSource(flow) {
        // postValue hands the value to the main thread, so quick successive values may collapse
        // into the last one.
        viewModel.selectedAnswer.postValue(it)
    }
}
