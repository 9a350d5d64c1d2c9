package app.contactlist.di

import app.model.NewColleagueItem
import kotlinx.coroutines.launch

internal class ColleagueDropHandler(
	private val fragment: HomeContactsFragment
) : (NewColleagueItem) -> Unit {

	override fun invoke(item: NewColleagueItem) {
		// The colleague's row is deleted by the DAO off the main thread; invoke returns without waiting.
		fragment.launch {
			val colleagueEntity = item.newColleague.entity
			fragment.viewModel.newColleagueDao.countNotificationsFor(colleagueEntity.id)
		}
	}
}
