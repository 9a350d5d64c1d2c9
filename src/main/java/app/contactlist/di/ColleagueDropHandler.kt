package app.contactlist.di

import app.model.NewColleagueItem
import kotlinx.coroutines.launch

internal class ColleagueDropHandler(
	private val fragment: HomeContactsFragment
) : (NewColleagueItem) -> Unit {

	override fun invoke(item: NewColleagueItem) {
		// The DAO insert runs in a coroutine from the fragment; invoke returns without waiting.
		fragment.launch {
			val colleagueEntity = item.newColleague.entity
			fragment.viewModel.newColleagueDao.insert(colleagueEntity)
		}
	}
}
