/*
 * One LiveData observer class serves twenty different uses. Each constructor stores a fixed kind
 * number together with an owner and a payload, and onChanged switches on kind to cast those two
 * values and the emitted value back to their real types before running that use's handler. The
 * constructor's argument types alone decide the kind, so the casts in onChanged hold only while
 * each constructor and its branch agree on types. Several branches act as MediatorLiveData sources
 * that forward values and remove themselves on a final state. The others update views, adapters,
 * dialogs or loading flags.
 */
package app.content

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DialogClickListener
import app.channel.AttachmentAction
import app.channel.ChannelViewModel
import app.channel.DialogDismissListener
import app.channel.SearchTermObserver
import app.chat.attachment.postDelayedAfterItemAnimation
import app.chat.attachment.requestFocusAndShowKeyboard
import app.channel.store.ChannelMessage
import app.common.DialogUiModel
import app.homepage.widgets.WidgetAdapter
import app.common2.TrackedLiveData
import app.communities.CommunitiesListFragment
import app.communities.CommunityDetailsClickListener
import app.communities.ScrollToTopAction
import app.features.UiModel
import app.fileDetails.FileDetailsViewModel
import app.globalsearch.ChipIdComparator
import app.globalsearch.GlobalSearchFragment
import app.globalsearch.GlobalSearchViewModel
import homepage.HomepageViewModel
import app.input.ClipboardHelper
import app.list.ViewState
import app.paging.NotificationsPage
import app.evtaria.PageListFragment
import app.wiki.WikiArticleFragment
import app.widget.ui.WidgetEntry
import app.model.Sender
import androidx.lifecycle.Lifecycle
import app.repository2.Resource
import app.search.GlobalSearchResultType
import app.settings.security.PasswordViewModel
import app.sync.AttachmentUploadManager
import app.theme.ThemeColors
import app.ui.binding.CommunitiesListBinding
import app.ui.binding.FragmentContentBinding
import app.ui.binding.FragmentPasswordBinding
import com.quaranix.messenger.android.feature.settings.password.promptText
import com.quaranix.messenger.android.feature.settings.password.setItemCount
import app.ui.binding.FragmentWikiBinding
import app.ui.binding.GlobalSearchFragmentBinding
import app.ui.binding.PageListBinding
import app.recycler.RecyclerViewHelper
import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.messenger.android.util.ClickLockReleaser
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.reisser.engage.android.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DispatchingObserver : Observer<Any?> {
    /**
     * Set once by the constructor, with one distinct value from 0 to 19 per constructor; onChanged
     * has explicit branches for 0 to 18 and sends 19 to its final else branch.
     */
    val kind: Int
    /**
     * Holds the first constructor argument, typed Any so one field can carry a binding, fragment,
     * view model, view holder, button or LiveData; each branch casts it back to the type its
     * constructor took.
     */
    val owner: Any
    /**
     * Holds the second constructor argument; it is nullable because the GlobalSearchFragment and
     * EvtaRiaDetailActivity constructors accept a null list or text.
     */
    val payload: Any?

    override fun onChanged(value: Any?) {
        // A value of an unexpected type makes the as casts below throw ClassCastException, except
        // where a cast only fixes a generic type argument, which goes unchecked.
        when (kind) {
            0 -> {
                val binding = owner as FragmentContentBinding
                val fragment = payload as ContentAppFragment
                val list = value as List<*>

                // The same list drives both the empty message and the adapter, so an empty list
                // shows the message and is still handed to the adapter.
                val emptyText = binding.emptyText
                if (list.isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE)
                } else {
                    emptyText.setVisibility(View.GONE)
                }

                val answerAdapter = fragment.answerAdapter
                answerAdapter.submitList(list)
            }
            1 -> {
                val fragment = owner as WikiArticleFragment
                val binding = payload as FragmentWikiBinding
                val notificationsPage = value as NotificationsPage<*>

                // Only a non-empty page is submitted. For an empty page the list is hidden and the
                // tags layout is shown instead, and the adapter keeps whatever items it already
                // held.
                if (!notificationsPage.isEmpty()) {
                    val adapter = fragment.adapter
                    val differ = adapter.differ
                    differ.submitList(notificationsPage, null)
                    val fragmentBinding = fragment.binding
                    fragmentBinding.wikiList.setVisibility(View.VISIBLE)
                    fragmentBinding.tagsLayout.setVisibility(View.GONE)
                    fragmentBinding.titleText.setVisibility(View.VISIBLE)
                } else {
                    val fragmentBinding = fragment.binding
                    fragmentBinding.wikiList.setVisibility(View.GONE)
                    fragmentBinding.tagsLayout.setVisibility(View.VISIBLE)
                    fragmentBinding.titleText.setVisibility(View.GONE)
                }
                // This runs for empty and non-empty pages alike, so any arriving page ends a
                // pull-to-refresh.
                val swipeRefresh = binding.swipeRefresh
                if (swipeRefresh.isRefreshing) {
                    swipeRefresh.setRefreshing(false)
                }
            }
            2 -> {
                val channelViewModel = owner as ChannelViewModel
                val attachmentAction = payload as AttachmentAction
                // The action is posted once for every Succeeded or Idle emission, and any other
                // state or null posts nothing; postValue hands delivery to the main thread.
                val state = value as AttachmentUploadManager.UploadState2?

                if (state == AttachmentUploadManager.UploadState2.Succeeded ||
                    state == AttachmentUploadManager.UploadState2.Idle
                ) {
                    // The action posted is the one fixed at construction, so repeated qualifying
                    // emissions post the same object again.
                    val eventChannel = channelViewModel.eventChannel
                    eventChannel.postValue(attachmentAction)
                }
            }
            3 -> {
                val voiceMessageViewHolder = owner as VoiceMessageViewHolder
                val message = payload as ChannelMessage
                val state = value as AttachmentUploadManager.UploadState2?
                // A holder bound to another message since (its attachment sent, or the row reused), or no longer
                // in the list (recycled once its row changed), leaves this one's states alone.
                if (voiceMessageViewHolder.message != message || voiceMessageViewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return

                // Failed or Unknown triggers downloadAttachment for this message's attachment;
                // other states and null are ignored.
                if (state == AttachmentUploadManager.UploadState2.Failed ||
                    state == AttachmentUploadManager.UploadState2.Unknown
                ) {
                    val item = message.attachment
                    voiceMessageViewHolder.downloadAttachment(item)
                }
            }
            4 -> {
                val binding = owner as CommunitiesListBinding
                val communitiesListFragment = payload as CommunitiesListFragment
                // A null page counts as empty, the same as a page with no items.
                val list = value as NotificationsPage<*>?

                val viewState = if (list == null || list.isEmpty()) {
                    ViewState.EMPTY
                } else {
                    ViewState.FILLED
                }
                // The branch follows the ordinal of the chosen ViewState constant. Branch 1 shows
                // the empty container and submits the list, branch 2 hides the container, submits
                // and may scroll, and branch 0 only hides the container.
                when (viewState.ordinal) {
                    0 -> {
                        val emptyStateContainer = binding.emptyStateContainer
                        emptyStateContainer.setVisibility(View.GONE)
                    }
                    1 -> {
                        val emptyStateContainer = binding.emptyStateContainer
                        emptyStateContainer.setVisibility(View.VISIBLE)

                        val adapter = communitiesListFragment.adapter
                        val differ = adapter.differ
                        differ.submitList(list, null)
                    }
                    2 -> {
                        val emptyStateContainer = binding.emptyStateContainer
                        emptyStateContainer.setVisibility(View.GONE)

                        val recyclerView = binding.recycler

                        // For example, a laid-out list already showing 3 communities yields 1 and
                        // scrolls to the top after the new page is submitted. A first load into an
                        // adapter with 0 items yields 0 and keeps its position.
                        val isNotLaidOut = RecyclerViewHelper.isNotLaidOut(recyclerView)
                        val adapter = communitiesListFragment.adapter
                        // Decided before submitting, while the old item count is still known
                        val shouldScrollTop = if (!isNotLaidOut && adapter.getItemCount() > 0) {
                            1
                        } else {
                            0
                        }
                        val submittingAdapter = communitiesListFragment.adapter
                        val differ = submittingAdapter.differ
                        differ.submitList(list, null)
                        if (shouldScrollTop != 0) {
                            val recyclerView2 = binding.recycler
                            postDelayedAfterItemAnimation(
                                recyclerView2,
                                ScrollToTopAction,
                            )
                        }
                    }
                }
                // Loading is cleared after every emission, whichever branch ran, including for a
                // null or empty page.
                val viewModel = communitiesListFragment.getViewModel()
                val loading = viewModel.loading
                loading.postValue(false)
            }
            5 -> {
                val communityDetailsActivity = owner as CommunityDetailsActivity
                val community = payload as Community
                // A null title clears the text, but the colour and the click listener are still
                // applied.
                val title = value as String?

                val textView = communityDetailsActivity.findViewById<TextView>(R.id.requestToJoinCommunityTextView)
                val textView2 = textView
                textView2.setText(title)
                val context = textView2.getContext()
                val color = ThemeColors.ColorResolver.resolve(context, R.color.n600)
                textView2.setTextColor(color)
                // A new listener is created on each emission and replaces the previous one; it
                // holds this activity and the community given at construction.
                val communityDetailsClickListener = CommunityDetailsClickListener(communityDetailsActivity, community)
                textView2.setOnClickListener(communityDetailsClickListener)
            }
            6 -> {
                val fileDetailsViewModel = owner as FileDetailsViewModel
                val liveData = payload as LiveData<*>
                // Every value, Loading included, is copied into actionState. The observer stays
                // attached while Loading arrives and detaches from its source on the first other
                // value, null included, so one fetch ends in one final state.
                val resource = value as Resource<Sender>?

                val actionState = fileDetailsViewModel.actionState
                actionState.setValue(resource)
                val isLoading = resource is Resource.Loading
                if (!isLoading) {
                    // removeSource only has an effect if the payload is the same LiveData this
                    // observer was added with; for an unknown source MediatorLiveData does
                    // nothing.
                    val source = liveData as LiveData<Resource<Sender>>
                    val actionState2 = fileDetailsViewModel.actionState
                    actionState2.removeSource(source)
                }
            }
            7 -> {
                val globalSearchFragmentBinding = owner as GlobalSearchFragmentBinding
                val globalSearchFragment = payload as GlobalSearchFragment
                // The UiModel must be a GlobalSearchTranslationsUIModel; any other subtype throws
                // ClassCastException at the cast below.
                val uiModel = value as UiModel

                val translations = uiModel as GlobalSearchViewModel.GlobalSearchTranslationsUIModel
                globalSearchFragmentBinding.setSearchListener(translations)
                globalSearchFragmentBinding.resultCount.setText(translations.startSearch)
                val viewModel = globalSearchFragment.getViewModel()
                val searchTerm = viewModel.searchTerm
                // The SearchTermObserver is bound to the fragment's view lifecycle, so LiveData
                // removes it when that view is destroyed; it keeps the uiModel from this emission.
                val lifecycleOwner = globalSearchFragment.viewLifecycleOwner
                val searchTermObserver = SearchTermObserver(globalSearchFragmentBinding, globalSearchFragment, uiModel)
                searchTerm.observe(lifecycleOwner, searchTermObserver)
            }
            8 -> {
                val globalSearchFragment = owner as GlobalSearchFragment
                // The chip types come from the constructor and the labels come from the emitted
                // translations, so each emission rebuilds the chips with the current wording.
                val list = payload as List<GlobalSearchResultType>?
                val uiModel = value as UiModel

                val sentinel = GlobalSearchResultType.EVERYTHING
                // Removing every chip first stops the chips from piling up when the translations
                // are emitted again.
                globalSearchFragment.getBinding().tagChips.removeAllViews()
                val translations = uiModel as GlobalSearchViewModel.GlobalSearchTranslationsUIModel
                // The leading chip is always added. Its icon is looked up with a null type, its
                // label falls back to an empty string, it carries EVERYTHING, and its last
                // argument is true, unlike the false passed for each chip in the loop.
                val resultType = null
                val chipIcon = globalSearchFragment.getChipIcon(resultType)
                val chipLabel = translations.everything ?: ""
                globalSearchFragment.addChip(chipIcon, chipLabel, sentinel, true)
                // A null list leaves only the leading chip.
                if (list != null) {
                    val sortedByIds = list.sortedWith(ChipIdComparator())
                    val it = sortedByIds.iterator()
                    while (it.hasNext()) {
                        val currentChip = it.next()
                        val slug = currentChip.slug
                        var resultType2: GlobalSearchResultType
                        try {
                            // first throws NoSuchElementException when no constant has this slug,
                            // so the catch maps an unmatched slug to EVERYTHING.
                            resultType2 = GlobalSearchResultType.values().first { type -> type.slug == slug }
                        } catch (e: Exception) {
                            resultType2 = sentinel
                        }

                        val chipIcon2 = globalSearchFragment.getChipIcon(resultType2)
                        // A type without an icon gets no chip at all, even when it has a label.
                        if (chipIcon2 == null) {
                            continue
                        }
                        // The label is chosen by the ordinal of the chip from the list, not by
                        // resultType2, which was used for the icon. Ordinals 0 to 6 map to the
                        // seven translations, and any ordinal past 6 throws
                        // NoWhenBranchMatchedException.
                        val chipLabel2 = when (currentChip.ordinal) {
                            0 -> translations.everything
                            1 -> translations.pages
                            2 -> translations.communities
                            3 -> translations.timelinePosts
                            4 -> translations.blogArticles
                            5 -> translations.wikiArticles
                            6 -> translations.files
                            else -> throw NoWhenBranchMatchedException()
                        }

                        // A missing translation gives an empty label rather than skipping the
                        // chip.
                        val label = chipLabel2 ?: ""
                        globalSearchFragment.addChip(chipIcon2, label, currentChip, false)
                    }
                }
            }
            9 -> {
                val homepageViewModel = owner as HomepageViewModel
                val liveData = payload as LiveData<*>
                // Loading only raises the loading flag and keeps the source attached. Success and
                // every other value, null included, detach the source and lower the flag.
                val resource = value as Resource<*>?

                if (resource is Resource.Loading) {
                    val loading = homepageViewModel.loading
                    loading.postValue(true)
                } else {
                    val isSuccess = resource is Resource.Success
                    if (isSuccess) {
                        val widgets = homepageViewModel.widgets
                        // The source is removed before the data is posted, so no later emission
                        // from it reaches widgets after this one.
                        widgets.removeSource(liveData)
                        // The !! cannot throw, because the is-check above has already shown that
                        // resource is a non-null Success.
                        val data = resource!!.getData()
                        // A Success carrying null data leaves widgets at its previous value while
                        // still ending the loading state.
                        val list = data as List<WidgetEntry>?
                        if (list != null) {
                            val widgets2 = homepageViewModel.widgets
                            widgets2.postValue(list)
                        }
                        val loading = homepageViewModel.loading
                        loading.postValue(false)
                    } else {
                        val widgets = homepageViewModel.widgets
                        widgets.removeSource(liveData)
                        val loading = homepageViewModel.loading
                        loading.postValue(false)
                    }
                }
            }
            10 -> {
                val pageListFragment = owner as PageListFragment
                val binding = payload as PageListBinding
                val list = value as NotificationsPage<*>?

                val viewModel = pageListFragment.getViewModel()
                // The branch follows the view model's state as resolved through
                // ClipboardHelper.resolveState, not the emitted page. The page is submitted only
                // in branch 2, so branches 0 and 1 drop it.
                val state = ClipboardHelper.resolveState(viewModel.state).ordinal
                when (state) {
                    0 -> {
                        val emptyState = binding.emptyState
                        emptyState.setVisibility(View.GONE)
                    }
                    1 -> {
                        val emptyState = binding.emptyState
                        emptyState.setVisibility(View.VISIBLE)
                    }
                    2 -> {
                        val emptyState = binding.emptyState
                        emptyState.setVisibility(View.GONE)

                        val subscriptionList = binding.evtaRiaRecyclerView
                        subscriptionList.setVisibility(View.VISIBLE)

                        val recyclerView = binding.evtaRiaRecyclerView

                        // This is the same rule as in kind 4: the result is 1 only when the
                        // recycler has been laid out and the adapter already holds items, e.g. 5
                        // pages before a refresh.
                        val isNotLaidOut = RecyclerViewHelper.isNotLaidOut(recyclerView)
                        val adapter = pageListFragment.adapter
                        // Decided before submitting, while the old item count is still known
                        val shouldScrollFirst = if (!isNotLaidOut && adapter.getItemCount() > 0) {
                            1
                        } else {
                            0
                        }
                        val submittingAdapter = pageListFragment.adapter
                        val differ = submittingAdapter.differ
                        differ.submitList(list, null)
                        if (shouldScrollFirst != 0) {
                            val recyclerView2 = binding.evtaRiaRecyclerView
                            postDelayedAfterItemAnimation(
                                recyclerView2,
                                app.evtaria.ScrollToTopAction,
                            )
                        }
                    }
                }
                // Loading is cleared after every emission, whatever the resolved state.
                val viewModel2 = pageListFragment.getViewModel()
                val loading = viewModel2.loading
                loading.postValue(false)
            }
            11 -> {
                val evtaRiaDetailActivity = owner as EvtaRiaDetailActivity
                // privacyText is fixed at construction and subscriptionText comes with each
                // emission; together they fill the two format arguments of
                // page_privacy_and_subscriptions.
                val privacyText = payload as String?
                val subscriptionText = value as String?

                val textView = evtaRiaDetailActivity.findViewById<TextView>(R.id.pageDetails)
                val textView2 = textView
                val string = evtaRiaDetailActivity.getString(
                    R.string.page_privacy_and_subscriptions,
                    privacyText,
                    subscriptionText,
                )
                textView2.setText(string)
            }
            12 -> {
                val binding = owner as FragmentPasswordBinding
                val passwordFragment = payload as PasswordFragment
                // LOW shows the PIN input with 4 cells, MEDIUM shows it with 6 cells, and HIGH
                // shows the free-text password input. A null complexity changes neither input's
                // visibility, but the clearing and the prompt below still run.
                val complexityIndicator = value as PasswordFragment.PasswordComplexity?

                when (complexityIndicator) {
                    PasswordFragment.PasswordComplexity.LOW -> {
                        val inputPassword = binding.inputPassword
                        inputPassword.setVisibility(View.GONE)

                        val inputPin = binding.inputPin
                        inputPin.setVisibility(View.VISIBLE)

                        val inputPin2 = binding.inputPin
                        inputPin2.setItemCount(4)

                        val inputPin3 = binding.inputPin
                        inputPin3.requestFocusAndShowKeyboard()
                    }
                    PasswordFragment.PasswordComplexity.MEDIUM -> {
                        val inputPassword = binding.inputPassword
                        inputPassword.setVisibility(View.GONE)

                        val inputPin = binding.inputPin
                        inputPin.setVisibility(View.VISIBLE)

                        val inputPin2 = binding.inputPin
                        inputPin2.setItemCount(6)

                        val inputPin3 = binding.inputPin
                        inputPin3.requestFocusAndShowKeyboard()
                    }
                    PasswordFragment.PasswordComplexity.HIGH -> {
                        val inputPin = binding.inputPin
                        inputPin.setVisibility(View.GONE)

                        val inputPassword = binding.inputPassword
                        inputPassword.setVisibility(View.VISIBLE)

                        val inputPassword2 = binding.inputPassword
                        inputPassword2.requestFocusAndShowKeyboard()
                    }
                    else -> Unit
                }
                // Both inputs are cleared whichever one is shown, so a change of complexity never
                // carries typed characters over.
                val inputPin = binding.inputPin
                inputPin.setText(null as CharSequence?)
                val inputPassword = binding.inputPassword
                val editText = inputPassword.getEditText()
                if (editText != null) {
                    editText.setText(null as CharSequence?)
                }
                val promptText = binding.promptText
                val stateName = passwordFragment.passwordState
                // passwordState is stored as a name; valueOf throws IllegalArgumentException if it
                // matches no PasswordState constant.
                val state = PasswordFragment.PasswordState.valueOf(stateName)

                val enumComplexity = PasswordFragment.PasswordComplexity.HIGH
                // Ordinal 0 picks the new prompt, 1 the re-enter prompt and any other ordinal the
                // plain enter prompt. Within each, a passwordComplexity of HIGH read from the
                // fragment, not from the emitted value, picks the password wording, and LOW,
                // MEDIUM or null pick the passcode wording.
                val text = when (state.ordinal) {
                    0 -> {
                        val complexity = passwordFragment.passwordComplexity
                        val isHigh = complexity == enumComplexity
                        val newPrompt = if (isHigh) {
                            passwordFragment.getString(R.string.security_enter_new_password)
                        } else {
                            passwordFragment.getString(R.string.security_enter_new_passcode)
                        }
                        newPrompt
                    }
                    1 -> {
                        val complexity = passwordFragment.passwordComplexity
                        val isHigh = complexity == enumComplexity
                        val reEnterPrompt = if (isHigh) {
                            passwordFragment.getString(R.string.security_re_enter_password)
                        } else {
                            passwordFragment.getString(R.string.security_re_enter_passcode)
                        }
                        reEnterPrompt
                    }
                    else -> {
                        val complexity = passwordFragment.passwordComplexity
                        val isHigh = complexity == enumComplexity
                        val enterPrompt = if (isHigh) {
                            passwordFragment.getString(R.string.security_enter_password)
                        } else {
                            passwordFragment.getString(R.string.security_enter_passcode)
                        }
                        enterPrompt
                    }
                }
                promptText.setText(text)
                val inputText = binding.inputText
                // inputText is emptied as well before showAttemptsError runs, so that call always
                // starts from cleared fields.
                inputText.setText("")
                passwordFragment.showAttemptsError()
            }
            13 -> {
                val materialButton = owner as MaterialButton
                val passwordFragment = payload as PasswordFragment
                // A new dialog is built and shown on every emission; the button supplies only the
                // context for the themed builder.
                val dialogUiModel = value as DialogUiModel

                val context = materialButton.getContext()
                val themeResId = R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying
                val materialAlertDialogBuilder = MaterialAlertDialogBuilder(context, themeResId)
                // The positive button goes to a DialogClickListener holding the fragment, and the
                // negative button to the shared DialogDismissListener.passwordDefaults.
                val dialogClickListener = DialogClickListener(passwordFragment)

                materialAlertDialogBuilder.setTitle(dialogUiModel.getTitle())
                materialAlertDialogBuilder.setMessage(dialogUiModel.getMessage())
                val positiveText = dialogUiModel.getPositiveButtonText()
                materialAlertDialogBuilder.setPositiveButton(positiveText, dialogClickListener)
                val negativeText = dialogUiModel.getNegativeButtonText()
                val dialogDismissListener = DialogDismissListener.passwordDefaults
                materialAlertDialogBuilder.setNegativeButton(negativeText, dialogDismissListener)
                materialAlertDialogBuilder.show()
            }
            14 -> {
                val passwordViewModel = owner as PasswordViewModel
                val str = payload as String
                val str2 = value as String

                val uiState = passwordViewModel.uiState
                // The observer's fixed option and the emitted string are passed on together as one
                // PasswordFragmentUIModel.
                val stateChangeOption = PasswordViewModel.PasswordFragmentUIModel(str, str2)
                uiState.setValue(stateChangeOption)
            }
            15 -> {
                val mediatorLiveData = owner as MediatorLiveData<AttachmentUploadManager.UploadState2?>
                val liveData = payload as LiveData<*>
                // Only the first value, null included, is forwarded before the observer detaches,
                // so the source acts as a one-shot initial value for the mediator.
                val uploadState = value as AttachmentUploadManager.UploadState2?

                mediatorLiveData.setValue(uploadState)
                val source = liveData as LiveData<AttachmentUploadManager.UploadState2?>
                mediatorLiveData.removeSource(source)
            }
            16 -> {
                val basePagedListAdapter = owner as BasePagedListAdapter<*, *>
                // The cast does not check the elements; a list holding anything other than
                // Lifecycle.Event fails only where its elements are read.
                val ids = payload as List<Lifecycle.Event>
                // With an owner, a ClickLockReleaser is created for the adapter's click lock and
                // the events given at construction, and the object is not kept here. Without an
                // owner, the lock is released at once.
                val lifecycleOwner = value as LifecycleOwner?

                if (lifecycleOwner != null) {
                    val clickLock = basePagedListAdapter.clickLock
                    ClickLockReleaser(clickLock, lifecycleOwner, ids)
                } else {
                    basePagedListAdapter.clickLock.release()
                }
            }
            17 -> {
                val trackedLiveData = owner as TrackedLiveData<Any?>
                val observer = payload as Observer<Any?>

                // compareAndSet(true, false) lets one delivery through each time the flag has been
                // set. For example, with two wrappers on the same TrackedLiveData, one set reaches
                // only the wrapper called first, and both skip values until hasBeenSet is true
                // again.
                val hasBeenSet = trackedLiveData.hasBeenSet
                val shouldDeliver = if (hasBeenSet.compareAndSet(true, false)) {
                    1
                } else {
                    0
                }
                if (shouldDeliver != 0) {
                    observer.onChanged(value)
                }
            }
            18 -> {
                val attachmentDocs = owner as AttachmentDocs
                val attachment = payload as Attachment
                // All handling, a null status included, is left to AttachmentDocs.shareWhenReady,
                // which receives the holder, the attachment and the status.
                val uploadStatus = value as AttachmentUploadManager.UploadState2?

                AttachmentDocs.shareWhenReady(attachmentDocs, attachment, uploadStatus)
            }
            else -> {
                // Only kind 19 reaches this branch. Each status, null included, is copied into
                // transferStatus, and the source is detached on Succeeded or Failed, so any other
                // state keeps it attached.
                val attachmentDocs = owner as AttachmentDocs
                val transferStatusSource = payload as LiveData<*>
                val transferStatus = value as AttachmentUploadManager.UploadState2?

                val transferStatusData = attachmentDocs.transferStatus
                transferStatusData.setValue(transferStatus)
                if (transferStatus == AttachmentUploadManager.UploadState2.Succeeded ||
                    transferStatus == AttachmentUploadManager.UploadState2.Failed
                ) {
                    val source = transferStatusSource as LiveData<AttachmentUploadManager.UploadState2?>
                    val transferStatusData2 = attachmentDocs.transferStatus
                    transferStatusData2.removeSource(source)
                }
            }
        }
    }

    constructor(mediator: MediatorLiveData<*>, initialUploadValue: LiveData<*>) {
        // onChanged later removes initialUploadValue from mediator, and mediator must hold
        // UploadState2? values for the setValue there to match.
        kind = 15
        owner = mediator
        payload = initialUploadValue
    }

    constructor(fragment: GlobalSearchFragment, resultTypes: List<GlobalSearchResultType>?) {
        kind = 8
        owner = fragment
        payload = resultTypes
    }

    constructor(viewHolder: VoiceMessageViewHolder, message: ChannelMessage) {
        kind = 3
        owner = viewHolder
        payload = message
    }

    constructor(activity: CommunityDetailsActivity, community: Community) {
        kind = 5
        owner = activity
        payload = community
    }

    constructor(activity: EvtaRiaDetailActivity, privacyText: String?) {
        kind = 11
        owner = activity
        payload = privacyText
    }

    /**
     * releaseOn is cast to List<Lifecycle.Event> when a value arrives.
     */
    constructor(adapter: BasePagedListAdapter<*, *>, releaseOn: List<*>) {
        kind = 16
        owner = adapter
        payload = releaseOn
    }

    constructor(attachmentDocs: AttachmentDocs, transferStatusSource: LiveData<*>) {
        // Overload resolution picks kind 19 when the second argument is statically a LiveData and
        // kind 18 when it is an Attachment.
        kind = 19
        owner = attachmentDocs
        payload = transferStatusSource
    }

    constructor(attachmentDocs: AttachmentDocs, attachment: Attachment) {
        kind = 18
        owner = attachmentDocs
        payload = attachment
    }

    constructor(button: MaterialButton, fragment: PasswordFragment) {
        kind = 13
        owner = button
        payload = fragment
    }

    /**
     * option becomes the first argument of PasswordFragmentUIModel.
     */
    constructor(viewModel: PasswordViewModel, option: String) {
        kind = 14
        owner = viewModel
        payload = option
    }

    constructor(fragment: WikiArticleFragment, binding: FragmentWikiBinding) {
        kind = 1
        owner = fragment
        payload = binding
    }

    constructor(viewModel: ChannelViewModel, screenTransition: AttachmentAction) {
        kind = 2
        owner = viewModel
        payload = screenTransition
    }

    constructor(viewModel: HomepageViewModel, widgetsFlow: LiveData<*>) {
        kind = 9
        owner = viewModel
        payload = widgetsFlow
    }

    constructor(liveData: TrackedLiveData<*>, observer: Observer<*>) {
        // On delivery the wrapped observer is cast to Observer<Any?>, so it receives the emitted
        // value without type checks.
        kind = 17
        owner = liveData
        payload = observer
    }

    constructor(binding: FragmentPasswordBinding, fragment: PasswordFragment) {
        kind = 12
        owner = binding
        payload = fragment
    }

    constructor(binding: CommunitiesListBinding, fragment: CommunitiesListFragment) {
        kind = 4
        owner = binding
        payload = fragment
    }

    constructor(binding: FragmentContentBinding, fragment: ContentAppFragment) {
        kind = 0
        owner = binding
        payload = fragment
    }

    constructor(binding: GlobalSearchFragmentBinding, fragment: GlobalSearchFragment) {
        kind = 7
        owner = binding
        payload = fragment
    }

    constructor(fragment: PageListFragment, binding: PageListBinding) {
        kind = 10
        owner = fragment
        payload = binding
    }

    constructor(viewModel: FileDetailsViewModel, fetchSender: LiveData<*>) {
        kind = 6
        owner = viewModel
        payload = fetchSender
    }
}

/** The observed widget list, handed to the adapter under the name this observer calls. */
@Suppress("UNCHECKED_CAST")
private fun WidgetAdapter.submitList(list: List<*>) = setWidgets(list as List<WidgetEntry>)

/**
 * Each of these extensions returns the property of the same name, which lets onChanged use
 * getter-style calls.
 */
private fun CommunitiesListFragment.getViewModel() = viewModel

private fun GlobalSearchFragment.getViewModel() = viewModel

private fun GlobalSearchFragment.getBinding() = binding

private fun PageListFragment.getViewModel() = viewModel

/**
 * getData works for any Resource type; kind 9 casts its result to List<WidgetEntry>?.
 */
private fun <T> Resource<T>.getData() = data

private fun DialogUiModel.getTitle() = title

private fun DialogUiModel.getMessage() = message

private fun DialogUiModel.getPositiveButtonText() = positiveButtonText

private fun DialogUiModel.getNegativeButtonText() = negativeButtonText
