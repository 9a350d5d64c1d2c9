package app.contactlist.di

import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.error.ErrorType
import app.model.ContactItem
import app.model.NewColleagueItem
import com.quaranix.reisser.engage.android.R

/**
 * The colleagues tab's observers; [kind] picks the stream: 0 the new colleagues, 1 the search
 * results, 2 the error events, 3 the empty state and the sync in progress.
 */
internal class NewsFeedType(private val fragment: HomeContactsFragment, private val kind: Int) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val colleagues = value as PagedList<NewColleagueItem>?
                fragment.newColleaguesAdapter.submitList(colleagues)
                // The strip shows only while there are new colleagues.
                fragment.activity?.findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)
                    ?.children?.filterIsInstance<NewColleaguesView>()?.forEach {
                        it.visibility = if (colleagues.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
            }
            1 -> {
                val list = value as PagedList<ContactItem>?
                // Once the list is in place, a search that found no colleague shows the empty state.
                fragment.contactsAdapter.submitList(list) { fragment.viewModel.emptyState.value = list.isNullOrEmpty() }
                fragment.onLoadComplete()
            }
            2 -> if (value is ErrorType) {
                Toast.makeText(fragment.requireContext(), R.string.shared_error, Toast.LENGTH_SHORT).show()
            }
            3 -> fragment.view?.findViewById<View>(R.id.contactsEmptyState)?.visibility =
                if (value == true && fragment.contactsAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }
}
