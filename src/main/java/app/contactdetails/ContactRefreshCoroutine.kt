package app.contactdetails

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** After a save: loads the shown contact from the server again, so the screen shows what was stored. */
class ContactRefreshCoroutine(
    private val viewModel: ContactDetailsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.contactRepository.fetchBySlugOrId(viewModel.contactIdOrSlug)
    }
}
