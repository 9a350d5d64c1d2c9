/*
 * Routes each value an RxJava stream emits to one of eighteen callbacks, chosen by the integer tag
 * that each public constructor fixes from the type of receiver it is given. accept casts the
 * receiver and the value to the types that tag expects, then runs the matching block: channel mute
 * feedback, draft saving, sending a typed message, contact list and search updates, navigation,
 * login completion, upload queuing, or storing the logged-in user's profile. The tag and receiver
 * never change after construction, so one dispatcher handles every value the same way. A value of
 * the wrong type for its tag fails its cast with ClassCastException.
 */
package app.callbacks2

import app.channel.ChannelPresenter
import app.channel.ChannelScrollController
import app.channel.saveDraftSuspendLambda
import app.channel.ScrollToUnreadAction
import app.chat.attachment.getItemAnimationDuration
import app.chat.attachment.postDelayedOnView
import app.channelcreate.CreateChannelContactsFragment
import app.contactselect.ContactSelectionFragment
import app.list.ListChange
import app.model.ChannelFeedViewData
import app.model.Message2
import app.model.Contact
import app.model.FileUpload
import app.repository3.MyContactSource
import app.settings.security.PasswordViewModel
import app.sync.UploadManager
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.network.exceptions.AllFeaturesDeniedException
import com.quaranix.messenger.android.io.network.exceptions.UserDeletedException
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import com.quaranix.reisser.engage.android.R
import errorhandling.Disposables
import kotlinx.coroutines.launch
import logging.Logger2
import presenters.ItemPresenter
import progress.ProgressPresenter
import retrofit2.Response
import io.reactivex.functions.Consumer
import com.f2prateek.rx.preferences2.Preference
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable

/**
 * Consumer that forwards each value to the callback selected by [kind], using [target] as its receiver.
 */
class CallbackDispatcher private constructor(val kind: Int, val target: Any) : Consumer<Any?> {

    /**
     * Tag 0: the lambda gets each emitted value cast to Boolean.
     */
    constructor(target: (Boolean) -> Unit) : this(0, target)

    constructor(target: ChannelScrollController) : this(1, target)

    constructor(target: Disposables) : this(2, target)

    constructor(target: DraftManager) : this(3, target)

    constructor(target: GroupChannelActivity) : this(4, target)

    constructor(target: ChannelPresenter) : this(5, target)

    constructor(target: SingleChannelActivity) : this(6, target)

    constructor(target: ContactSelectionFragment) : this(7, target)

    constructor(target: SelectableContactsAdapter) : this(8, target)

    constructor(target: CreateChannelContactsFragment) : this(9, target)

    constructor(target: String) : this(10, target)

    constructor(target: MainRouter) : this(11, target)

    constructor(target: WebLoginViewModel) : this(12, target)

    constructor(target: PasswordViewModel) : this(13, target)

    constructor(target: UploadManager) : this(14, target)

    constructor(target: MyContactSource) : this(15, target)

    constructor(target: ItemPresenter) : this(16, target)

    /**
     * Tag 17 has no branch of its own in accept; it falls into the else branch, which also catches
     * any other tag.
     */
    constructor(target: ProgressPresenter) : this(17, target)

    @Suppress("UNCHECKED_CAST")
    @Throws(AllFeaturesDeniedException::class)
    override fun accept(it: Any?) {
        when (kind) {
            0 -> {
                (target as (Boolean) -> Unit).invoke(it as Boolean)
            }

            1 -> {
                val controller = target as ChannelScrollController
                // Delays the scroll by a quarter of the list's item animation duration, e.g. 300
                // ms gives 75 ms. The emitted Int is passed to ScrollToUnreadAction.
                controller.channelActivity.binding.messageListView.postDelayedOnView(controller.channelActivity.binding.messageListView.getItemAnimationDuration() / 4,
                    ScrollToUnreadAction(controller, it as Int))
            }

            // Emitted Throwables go to the Disposables error handler.
            2 -> {
                (target as Disposables).handleError(it as Throwable)
            }

            3 -> {
                val draftManager = target as DraftManager
                val viewModel = draftManager.viewModel
                val channelId = draftManager.channelId
                val draft = (it as String).toString()
                // The save runs inside viewModel.launch, so accept returns without waiting for the
                // draft to be stored.
                viewModel.launch { viewModel.saveDraftSuspendLambda(draft, channelId) }
            }

            4 -> {
                val activity = target as GroupChannelActivity
                val channel = it as ChannelFeedViewData
                // A null muted flag counts as unmuted. invalidateOptionsMenu makes Android rebuild
                // the options menu.
                activity.resourceProvider.showSnackbar(if (channel.muted == true) R.string.messaging_channel_muted else R.string.messaging_channel_unmuted, 1)
                activity.invalidateOptionsMenu()
            }

            5 -> {
                val presenter = target as ChannelPresenter
                // The value is a Pair of message text and a reference number; Number accepts any
                // numeric type, which toLong() then converts.
                val (text, reference) = it as Pair<String, Number>
                val channelId = presenter.channelId
                val messageCallback = presenter.messageDaoWrapper
                val sharedPreferences = presenter.sharedPreferences

                // Stored in SENDING state. A reference of 41 gives referenceId 42, which
                // ChannelMessage writes into Message2.created.
                messageCallback.saveMessage(
                    ChannelMessage(
                        channelId = channelId,
                        text = text,
                        syncState = SyncingState.SENDING,
                        referenceId = reference.toLong() + 1,
                        clientCreatedAt = Long.MIN_VALUE,
                        createdBy = sharedPreferences.userId
                    )
                )
            }

            6 -> {
                val activity = target as SingleChannelActivity
                val channel = it as ChannelFeedViewData
                // Same feedback as the group channel branch: null muted shows the unmuted text.
                activity.resourceProvider.showSnackbar(if (channel.muted == true) R.string.messaging_channel_muted else R.string.messaging_channel_unmuted, 1)
                activity.invalidateOptionsMenu()
            }

            // The query arrives as a CharSequence and is passed on as a String.
            7 -> {
                (target as ContactSelectionFragment).contactsListEmptyViewViewMode.onQueryChanged((it as CharSequence).toString())
            }

            8 -> {
                val adapter = target as SelectableContactsAdapter
                // Both inserts and removals refresh that contact's row; Cleared empties the
                // selection. Any other ListChange throws.
                when (val change = it as ListChange) {
                    is ListChange.Inserted<*> -> {
                        adapter.refreshContact(change.item as Contact)
                    }

                    is ListChange.Removed<*> -> {
                        adapter.refreshContact(change.item as Contact)
                    }

                    ListChange.Cleared -> {
                        adapter.selection.clear()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            9 -> {
                (target as CreateChannelContactsFragment).searchViewMode.onQueryChanged((it as CharSequence).toString())
            }

            10 -> {
                // Only logs the channel id held as the receiver; the emitted value is ignored.
                val channelId = target as String
                Logger2.log("Channel $channelId muted or unmuted")
            }

            11 -> {
                (target as MainRouter).navigator.openChannel(it as ChannelFeedViewData, true)
            }

            // The emitted value is ignored. LOGIN_SUCCEEDED is sent last, after the logged-in
            // flag, sync start, settings refresh and permission clear-then-reload.
            12 -> {
                val viewModel = target as WebLoginViewModel
                viewModel.sharedPrefsStorage.loggedIn = true
                viewModel.modelSyncer.start()
                viewModel.settingsManager.refresh()
                viewModel.permissionManager.clear()
                viewModel.permissionManager.reload()
                viewModel.screenState.send(WebLoginViewModel.LoginScreenState.LOGIN_SUCCEEDED)
            }

            13 -> {
                (target as PasswordViewModel).navigator.openOnBoarding()
            }

            14 -> {
                val uploadManager = target as UploadManager
                (it as List<*>).forEach { fileUpload ->
                    uploadManager.uploadChannel?.trySend(fileUpload as FileUpload)
                }
            }

            15 -> {
                val contactSource = target as MyContactSource
                val storage = contactSource.storage
                val contactResponseViewData = it as ContactResponse

                // A different user logged in: drop the previous user's local data and pending work
                if (storage.getUserId() != contactResponseViewData.id) {
                    contactSource.contactRepository.contactDao.deleteAll()
                    storage.resetUser()
                    storage.resetSession()
                    storage.resetSettings()
                    contactSource.dataCleaner.clear()
                    // Every WorkManager job is cancelled on WorkManager's background executor, not
                    // on the thread running accept.
                    val session = contactSource.workScheduler as WorkManagerImpl
                    val task = CancelWorkRunnable.forAll(session)
                    session.workTaskExecutor.backgroundExecutor.execute(task)
                }

                // The current domain is copied to "previous_domain" before the new user's fields
                // are written.
                val previousDomain = storage.getDomain()
                (storage.rxPreferences.getString("previous_domain", "") as Preference<String>).set(previousDomain)
                storage.setUserId(contactResponseViewData.id)
                storage.setSlug(contactResponseViewData.slug)
                (storage.rxPreferences.getStringSet("global_permissions") as Preference<Set<String>>).set(contactResponseViewData.globalPermissions.toSet())
                // A null temporaryPassword counts as no forced password change.
                storage.setEnforcePasswordChange(contactResponseViewData.temporaryPassword == true)
                // This check runs after the profile fields above are written. If it throws, those
                // writes stay, but the contact is not saved and the terms flag is not updated.
                if (!contactSource.featureManager.hasAnyFeature()) {
                    throw AllFeaturesDeniedException()
                }
                // DELETED or INACTIVE ends with UserDeletedException. Any other status, null
                // included, continues.
                if (when (contactResponseViewData.status) {
                        "DELETED",
                        "INACTIVE" -> true

                        else -> false
                    }
                ) {
                    throw UserDeletedException()
                }
                // Reached only when the feature and status checks both pass.
                contactSource.contactRepository.saveContacts(listOf(contactResponseViewData.toContact()))
                // Any terms value other than "ACCEPTED", null included, requires the user to agree
                // again.
                storage.setHasToAgreeTerms(contactResponseViewData.termsAcceptance != "ACCEPTED")
            }

            // Emitted values must be Retrofit Responses of any body type.
            16 -> {
                (target as ItemPresenter).handle(it as Response<*>)
            }

            else -> {
                (target as ProgressPresenter).loadingState().set(true)
            }
        }
    }
}

/**
 * A message typed in a chat, as stored before it is sent: [referenceId] is its creation time (one
 * past the channel's newest), [clientCreatedAt] its update id, [createdBy] the current user.
 */
@Suppress("FunctionName")
fun ChannelMessage(channelId: String, text: String, syncState: SyncingState, referenceId: Long, clientCreatedAt: Long, createdBy: String): Message2 =
    Message2(channelId = channelId, message = text, syncingState = syncState, created = referenceId, updatedId = clientCreatedAt, contact = createdBy)

/** A changed query starts a new colleague search. */
private fun app.contacts.sections.ContactSearchViewModel.onQueryChanged(query: String) = updateSearchTerm(query)
