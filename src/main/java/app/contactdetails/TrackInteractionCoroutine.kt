/*
 * Finds the contact by slug or id and records an interaction only when it has an id.
 */
package app.contactdetails

suspend fun trackInteraction(viewModel: ContactDetailsViewModel) {
    val contact = viewModel.contactRepository.contactDao.findBySlugOrId(viewModel.contactIdOrSlug)
    contact?.id?.let { id ->
        viewModel.contactRepository.contactDao.recordInteraction(id)
    }
}
