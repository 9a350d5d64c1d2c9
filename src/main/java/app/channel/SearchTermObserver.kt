package app.channel

import androidx.lifecycle.Observer
import app.features.UiModel
import app.globalsearch.GlobalSearchFragment
import app.globalsearch.GlobalSearchViewModel
import app.ui.binding.GlobalSearchFragmentBinding

/**
 * Follows the global search's term once its translations are there: while no term is entered the
 * result line invites to start a search; once a term is entered the line is cleared for the
 * results.
 */
class SearchTermObserver(
    private val binding: GlobalSearchFragmentBinding,
    private val fragment: GlobalSearchFragment,
    private val uiModel: UiModel
) : Observer<String?> {

    override fun onChanged(value: String?) {
        val translations = uiModel as GlobalSearchViewModel.GlobalSearchTranslationsUIModel
        binding.resultCount.text = if (value.isNullOrBlank()) translations.startSearch else ""
    }
}
