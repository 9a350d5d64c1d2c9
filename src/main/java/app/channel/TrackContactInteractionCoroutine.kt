/*
 * Passes contact ids to the contact DAO's interaction tracking.
 */
package app.channel

fun ChannelViewModel.trackContactInteraction(contactIds: List<String>) = contactRepository.contactDao.trackInteraction(contactIds)
