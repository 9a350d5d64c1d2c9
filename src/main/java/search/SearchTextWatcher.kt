package search

import app.chat.attachment.TextWatcherAdapter

/**
 * Forwards each change of the search field's text to the fragment's view model; a null sequence is
 * ignored.
 */
class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcherAdapter() {
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        sequence?.let {
            with(fragment) {
                if (it.isBlank()) {
                    // Blank input, including whitespace only, writes an empty term directly to the
                    // LiveData, bypassing setSearchTerm.
                    viewModel.searchTerm.value = ""
                } else {
                    viewModel.setSearchTerm(it.toString())
                }
            }
        }
    }
}
