/*
 * SwitchingClickListener is one View.OnClickListener shared by many list rows and screens. Each
 * secondary constructor stores a pair of objects under its own fixed number in kind, and onClick
 * uses that number to pick a branch, cast the two objects back to the constructor's types and
 * forward the click. Most branches read a value from one object and pass it to a handler held by
 * the other. Kinds 17 and 19 validate form input and start RxJava chains for changing the password
 * and logging in, keeping the subscription in the view model's disposables. Kind 23 changes search
 * filter selection in place.
 */
package app.home.notifications

import android.view.View
import android.widget.TextView
import app.chat.attachment.fadeOut
import app.chat.attachment.hideKeyboard
import app.channel.ChannelActionCallback
import app.channel.ChannelTaskFunction
import app.channel.ResponseMapper
import app.common.FormattedText
import app.dialog.ResetConfirmationObserver
import app.files.FileListAdapter
import app.home.widget.ButtonWidgetViewHolder
import app.settings.LanguageViewHolder
import app.likes.LikeItemViewHolder
import app.likes.LikeUiItem
import app.model.Contact
import app.model.Sender
import app.navigation.fileDestination
import app.onboarding.AuthProviderViewHolder
import app.onboarding.ChangePasswordFragment
import app.onboarding.DomainFragment
import app.onboarding.ErrorTextHandler
import app.onboarding.LoadingStateHandler
import app.onboarding.LoginErrorHandler
import app.onboarding.LoginFragment
import app.onboarding.fetchCsrfToken
import app.onboarding.passwordInput
import app.onboarding.userNameInput
import app.onboarding.ResultConsumer
import app.onboarding.ResultMapper
import app.repository.OnboardRepositoryAction
import search.SearchFilterAdapter
import search.SelectedFiltersAdapter
import app.timeline.ArticleShareViewHolder
import app.timeline.BlogTimelineItemHolder
import app.timeline.TimelineEventViewHolder
import app.timeline.TimelineFragment
import app.timeline.TimelineItemViewHolder
import app.timeline.TimelinePostViewHolder
import app.timeline.details.TimelineArticleItemFragment
import app.timeline.details.TimelineDetailsViewModel
import app.timeline.details.TimelineDetailsItemFragment
import app.timeline.details.TimelineEventItemFragment
import app.timeline.details.TimelineImageItemFragment
import app.timeline.details.TimelineItemFragment
import app.ui.binding.ChangePasswordBinding
import app.ui.binding.DomainBaseBinding
import app.ui.binding.OnBoardingLoginBinding
import app.channel.store.TimelineUIListItem
import app.widgets.teaser.TeaserSlideViewHolder
import app.common2.combineFormState
import ui.toAbsoluteUrl
import com.quaranix.messenger.android.feature.home.notifications.NotificationsAdapter
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import com.quaranix.messenger.android.feature.search.SearchAdapter
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R
import com.google.android.material.button.MaterialButton
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.util.UUID

/**
 * The primary constructor is private, so kind can only be set by a secondary constructor. Each
 * secondary constructor passes a different number from 0 to 29, so kind always matches the runtime
 * types of target and argument that its branch casts to.
 */
class SwitchingClickListener private constructor(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {

    /**
     * Overloads are chosen by parameter types, and the number passed on decides the branch that
     * runs. A new pairing needs an unused number and a matching branch in onClick. Without one it
     * falls into the else branch, whose casts fail.
     */
    constructor(target: SelectedFiltersAdapter, argument: SelectedFiltersAdapter.SelectedFilterViewHolder) : this(24, target, argument)

    constructor(target: SearchFilterAdapter, argument: SearchFilterAdapter.SearchFilterViewHolder) : this(23, target, argument)

    constructor(target: LanguageViewHolder, argument: LanguagesResponse) : this(25, target, argument)

    constructor(target: SearchAdapter.CommunityViewHolder, argument: SearchAdapter) : this(22, target, argument)

    constructor(target: SearchAdapter.PageViewHolder, argument: SearchAdapter) : this(21, target, argument)

    constructor(target: PasswordFragment, argument: MaterialButton) : this(26, target, argument)

    constructor(target: TeaserSlide, argument: TeaserSlideViewHolder) : this(28, target, argument)

    constructor(target: WidgetSettings.ButtonWidgetSettings, argument: ButtonWidgetViewHolder) : this(29, target, argument)

    constructor(target: FileListAdapter.FileViewHolder, argument: FileDetails) : this(27, target, argument)

    constructor(target: NotificationViewHolder, argument: NotificationsAdapter) : this(0, target, argument)

    constructor(target: TimelinePostViewHolder, argument: List<*>) : this(8, target, argument)

    constructor(target: TimelineFragment, argument: TextView) : this(3, target, argument)

    constructor(target: TimelineItemViewHolder, argument: List<*>) : this(5, target, argument)

    constructor(target: BlogTimelineItemHolder, argument: TimelineAdapter) : this(1, target, argument)

    constructor(target: TimelineDetailsItemFragment, argument: TimelineDetailsViewModel.TimelineItemWithMentions) : this(12, target, argument)

    constructor(target: TimelineImageItemFragment, argument: List<*>) : this(13, target, argument)

    constructor(target: TimelineArticleItemFragment, argument: TimelineDetailsViewModel.TimelineItemWithMentions) : this(14, target, argument)

    constructor(target: TimelineItemFragment, argument: List<*>) : this(10, target, argument)

    constructor(target: TimelineEventItemFragment, argument: TimelineDetailsViewModel.TimelineItemWithMentions) : this(11, target, argument)

    constructor(target: LikeItemViewHolder, argument: LikeUiItem) : this(15, target, argument)

    /**
     * This shares its target type with the LikeUiItem overload and differs only in argument type.
     * The compiler picks between 15 and 16 from the static type of the argument.
     */
    constructor(target: LikeItemViewHolder, argument: Contact) : this(16, target, argument)

    constructor(target: ChangePasswordFragment, argument: ChangePasswordBinding) : this(17, target, argument)

    constructor(target: DomainFragment, argument: DomainBaseBinding) : this(18, target, argument)

    constructor(target: LoginFragment, argument: OnBoardingLoginBinding) : this(19, target, argument)

    constructor(target: AuthProviderViewHolder, argument: AuthProvider) : this(20, target, argument)

    /**
     * The five overloads with a nullable TimelineUIListItem are told apart only by the holder
     * type. A null item is accepted here, and the matching branch then does nothing on click.
     */
    constructor(target: TimelineUIListItem?, argument: TimelinePostViewHolder) : this(7, target, argument)

    constructor(target: TimelineUIListItem?, argument: TimelineItemViewHolder) : this(4, target, argument)

    constructor(target: TimelineUIListItem?, argument: ArticleShareViewHolder) : this(9, target, argument)

    constructor(target: TimelineUIListItem?, argument: BlogTimelineItemHolder) : this(6, target, argument)

    constructor(target: TimelineUIListItem?, argument: TimelineEventViewHolder) : this(2, target, argument)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // The casts below cannot fail for values built through the constructors, because each
        // branch casts to exactly the types its constructor took.
        when (kind) {
            0 -> {
                val target0 = target as NotificationViewHolder
                val argument0 = argument as NotificationsAdapter
                // If the holder has no notification bound yet, the click is ignored.
                target0.notification?.let { notification -> argument0.clickHandler.onNotificationClick(notification) }
            }

            1 -> {
                val target1 = target as BlogTimelineItemHolder
                val argument1 = argument as TimelineAdapter
                target1.selectedItem?.let { item -> argument1.onClickTimelineItem.onItemClick(item) }
            }

            2 -> {
                val target2 = target as TimelineUIListItem?
                val argument2 = argument as TimelineEventViewHolder
                // With a null item, the mark-as-read handler is never called.
                target2?.let { it -> argument2.markAsReadHeaderListener.markAsRead(it) }
            }

            3 -> {
                val target3 = target as TimelineFragment
                val argument3 = argument as TextView
                // The new items are requested first. The banner view is then faded out and set to
                // GONE, and the visible items are reported afterwards.
                target3.viewModel.loadNewItems()
                argument3.fadeOut(visibility = View.GONE)
                target3.trackVisibleItems()
            }

            4 -> {
                val target4 = target as TimelineUIListItem?
                val argument4 = argument as TimelineItemViewHolder
                target4?.let { it -> argument4.onClickMarkAsReadHeader.markAsRead(it) }
            }

            5 -> {
                val target5 = target as TimelineItemViewHolder
                // the element type is whatever the gallery handler takes
                val argument5 = argument as List<Nothing>
                target5.onClickPhotoGallery.openGallery(argument5)
            }

            6 -> {
                val target6 = target as TimelineUIListItem?
                val argument6 = argument as BlogTimelineItemHolder
                target6?.let { it -> argument6.onMarkAsReadClick.markAsRead(it) }
            }

            7 -> {
                val target7 = target as TimelineUIListItem?
                val argument7 = argument as TimelinePostViewHolder
                target7?.let { it -> argument7.markAsReadHandler.markAsRead(it) }
            }

            8 -> {
                val target8 = target as TimelinePostViewHolder
                // The unchecked cast only satisfies the handler's parameter type. The list is
                // passed through unchanged, and its elements are not checked here.
                val argument8 = argument as List<Nothing>
                target8.photoGalleryHandler.openGallery(argument8)
            }

            9 -> {
                val target9 = target as TimelineUIListItem?
                val argument9 = argument as ArticleShareViewHolder
                target9?.let { it -> argument9.onClickMarkAsReadHeader.markAsRead(it) }
            }

            10 -> {
                val target10 = target as TimelineItemFragment
                val argument10 = argument as List<Nothing>
                target10.featureModule.showImageGallery(argument10)
            }

            11 -> {
                val target11 = target as TimelineEventItemFragment
                val argument11 = argument as TimelineDetailsViewModel.TimelineItemWithMentions
                // The !! throws a NullPointerException if the wrapped item has no timeline.
                target11.listener.onOpenDetails(argument11.timeline!!.timelineItem)
            }

            12 -> {
                val target12 = target as TimelineDetailsItemFragment
                val argument12 = argument as TimelineDetailsViewModel.TimelineItemWithMentions
                // Because of the safe call on listener, the argument, including its !!, is not
                // evaluated when listener is null, so a missing listener makes the click a no-op.
                target12.listener?.onOpenDetails(argument12.timeline!!.timelineItem)
            }

            13 -> {
                val target13 = target as TimelineImageItemFragment
                val argument13 = argument as List<Nothing>
                target13.featureModule.showImageGallery(argument13)
            }

            14 -> {
                val target14 = target as TimelineArticleItemFragment
                val argument14 = argument as TimelineDetailsViewModel.TimelineItemWithMentions
                // Every step of the article path is null-safe, so articleScreen receives null when
                // any link from timeline to params is missing.
                target14.homeModule.navigateFromUrl(target14.featureModule.articleScreen(argument14.timeline?.timelineItem?.data?.article?.articleTarget?.params))
            }

            15 -> {
                val target15 = target as LikeItemViewHolder
                val argument15 = argument as LikeUiItem
                val clickListener = target15.senderClickListener
                val like = argument15.like
                // A Sender is built field by field from the like's sender data, so the receiving
                // screen gets the same shape of data as the Contact branch.
                clickListener.openSender(
                    Sender(
                        like.senderId, like.senderSlug, like.created, like.modified, like.senderDisplayName, like.senderInitials,
                        like.senderColor, like.isPublic, like.imageUrls, like.senderType, like.externalWorkspaceMember
                    )
                )
            }

            16 -> {
                val target16 = target as LikeItemViewHolder
                val argument16 = argument as Contact
                // A Contact carries no timestamps or external flag. Both times are therefore 0L,
                // the sender is marked public, the last field is null, and a null slug becomes an
                // empty string.
                target16.senderClickListener.openSender(
                    Sender(
                        argument16.id, argument16.slug ?: "", 0L, 0L, argument16.displayName, argument16.displayNameInitials,
                        argument16.color, true, ImageUrls(argument16.avatar, argument16.cover),
                        argument16.typeName, null
                    )
                )
            }

            17 -> {
                val target17 = target as ChangePasswordFragment
                val argument17 = argument as ChangePasswordBinding
                // The keyboard is hidden before validation so that error text is not covered.
                hideKeyboard(v)
                val viewModel = target17.viewModel
                val old = argument17.oldPasswordInput.text.toString()
                val new1 = argument17.newPasswordInput.text.toString()
                val new2 = argument17.repeatPasswordInput.text.toString()
                val errorCallback = ErrorTextHandler(argument17, target17)
                // Any earlier server message is cleared before the new attempt is checked.
                viewModel.errorMessage.value = null
                // the input is checked locally before the request is sent
                if (new1 != new2) {
                    // The checks run in this order and stop at the first failure. For example,
                    // "abc1234" typed in both new fields passes the match check and then fails the
                    // length check, because its length of 7 is below 8.
                    errorCallback(true, R.string.auth_change_password_do_not_match_error)
                } else if (new1.length < 8) {
                    errorCallback(true, R.string.auth_change_password_min_length_requirement_error)
                } else if (old == new1) {
                    errorCallback(true, R.string.auth_change_password_generic_error)
                } else {
                    // Loading is shown and the local error is cleared only once all three checks
                    // pass.
                    viewModel.isLoading.postValue(true)
                    errorCallback(false, 0)
                    val disposables = viewModel.disposables
                    val repository = viewModel.repository
                    // The request is only built here. Nothing is sent until the chain is
                    // subscribed below.
                    val request = repository.onboardApiInterface.changePassword(
                        repository.session.currentUserId(),
                        ChangePasswordRequest(old, new1)
                    )
                    val resultFunction = ChannelTaskFunction(viewModel, errorCallback)
                    // The response first goes through ChannelTaskFunction, which also holds the
                    // error callback, then through ResultMapper with mode 0. Results are then
                    // delivered on the view model's UI scheduler.
                    val mapped = request.flatMap { resultFunction.apply(it) as Single<Unit> }
                    val observed = mapped.flatMap { ResultMapper(viewModel, 0).apply(it) as Single<Unit> }.observeOn(viewModel.uiScheduler)
                    val withSuccess = observed.doOnSuccess(ResultConsumer(viewModel, 0))
                    // The observer's success consumer is empty because success is handled by
                    // doOnSuccess above. Errors go to ResultConsumer with mode 1.
                    val observer = ConsumerSingleObserver<Unit>(Functions.emptyConsumer(), ResultConsumer(viewModel, 1))
                    withSuccess.subscribe(observer)
                    // The observer is kept with the view model's disposables, so it can be
                    // disposed together with the view model's other work.
                    disposables.add(observer)
                }
            }

            18 -> {
                val target18 = target as DomainFragment
                val argument18 = argument as DomainBaseBinding
                hideKeyboard(v)
                // The typed domain, the app cache directory and a handler tied to this fragment
                // and binding are passed together. The result is reported back through that
                // handler.
                target18.viewModel.checkDomain(argument18.domainInput.text.toString(), target18.requireContext().cacheDir, LoadingStateHandler(target18, argument18))
            }

            19 -> {
                val target19 = target as LoginFragment
                val argument19 = argument as OnBoardingLoginBinding
                hideKeyboard(v)
                val viewModel = target19.viewModel
                val userName = argument19.userNameInput.text.toString()
                val password = argument19.passwordInput.text.toString()
                val errorCallback = LoginErrorHandler(argument19, target19)
                val prefs = viewModel.prefs
                // The session is reset before the API context is stored, so the following requests
                // start from it.
                viewModel.resetSession()
                // The stored API context is set to "web" before any login request is built.
                prefs.prefs.getString("api_context", "").set("web")
                // this account is always sent to its fixed domain
                if (userName == "appstore-tester@demo.example") {
                    // The stored domain is replaced before the blank check, so it changes even if
                    // the password is left empty.
                    viewModel.prefs.setDomain("tenant.demo.example")
                }
                viewModel.errorMessage.value = null
                errorCallback(false, 0)
                // Both fields must contain something other than whitespace. A password of only
                // spaces is reported as invalid credentials and no request is made.
                val invalidInput = if (!userName.isBlank() && !password.isBlank()) {
                    false
                } else {
                    errorCallback(true, R.string.auth_login_invalid_credentials_error)
                    true
                }
                if (!invalidInput) {
                    viewModel.isLoading.postValue(true)
                    val clientPrefs = viewModel.prefs
                    // Each login attempt stores a new random client id before any request is sent.
                    val clientId = UUID.randomUUID().toString()
                    clientPrefs.prefs.getString("client_id", "").set(clientId)
                    val disposables = viewModel.disposables
                    viewModel.resetSession()
                    // This Single is only created here. It runs when the concatenated chain below
                    // subscribes to it.
                    val csrfBefore = viewModel.repository.fetchCsrfToken()
                    val repository = viewModel.repository
                    val login = (
                        repository.onboardApiInterface.webLogin(userName.toString(), password.toString()).flatMap { ResponseMapper.successMapper.apply(it) as Single<Unit> })
                        .doOnSuccess(OnboardRepositoryAction(repository, 0)
                    )
                    // token, login, token again and the own contact, one after another
                    val sources = Flowable.fromArray<Single<out Any>>(csrfBefore, login, viewModel.repository.fetchCsrfToken(), viewModel.contactsInteractor.myContact)
                    // This only checks that the prefetch constant given to concatMap is positive.
                    // It throws otherwise.
                    ObjectHelper.verifyPositive(2, "prefetch")
                    // concatMap subscribes to the four sources one at a time, in array order. A
                    // later request starts only after the previous one has produced its value, and
                    // an error ends the chain without starting the rest.
                    val concatenated = sources.concatMap({ it.toFlowable() }, 2)
                    // toList gathers the four results into one list in source order. That list is
                    // what ResultMapper with mode 1 receives.
                    val collected = concatenated.toList()
                    val mapped = collected.flatMap { ResultMapper(viewModel, 1).apply(it) as Single<Unit> }
                    val observed = mapped.flatMap { ResultMapper(viewModel, 2).apply(it) as Single<Any> }.observeOn(viewModel.uiScheduler)
                    // On success the callback receives the user name. On error a second
                    // ChannelActionCallback receives the login error handler, so failures show up
                    // on the form.
                    val withSuccess = observed.doOnSuccess(ChannelActionCallback(viewModel, userName))
                    val observer = ConsumerSingleObserver<Any>(Functions.emptyConsumer(), ChannelActionCallback(viewModel, errorCallback))
                    withSuccess.subscribe(observer)
                    disposables.add(observer)
                }
            }

            20 -> {
                val target20 = target as AuthProviderViewHolder
                val argument20 = argument as AuthProvider
                // The click forwards the provider bound to this holder to the selection handler.
                target20.onAuthProviderClick.select(argument20)
            }

            21 -> {
                val target21 = target as SearchAdapter.PageViewHolder
                val argument21 = argument as SearchAdapter
                // The cast to a non-null Page needs the holder to have an item whose data is a
                // Page. If item is null, the cast throws instead of ignoring the click.
                val page = target21.item?.data as Page
                argument21.pageItemClickedHandler.openPage(page)
            }

            22 -> {
                val target22 = target as SearchAdapter.CommunityViewHolder
                val argument22 = argument as SearchAdapter
                // Like the page branch, this needs a bound item whose data is a Community.
                val community = target22.item?.data as Community
                argument22.communityItemClickedHandler.openCommunity(community)
            }

            23 -> {
                val target23 = target as SearchFilterAdapter
                val argument23 = argument as SearchFilterAdapter.SearchFilterViewHolder
                // The index is read when the click happens, so it follows the holder's current
                // position rather than the position it had at binding.
                val searchFilter = target23.searchFilters[argument23.adapterPosition]
                // The filter's selection is toggled before the branch below. If the id is ALL or
                // NA, selectFilterById handles the whole list. For any other filter, only this row
                // is refreshed and both ALL and NA are deselected, so choosing a specific filter
                // clears the catch-all choices.
                searchFilter.selected = !searchFilter.selected
                val id = searchFilter.id
                if (id == FilterDefaultIds.ALL.name || id == FilterDefaultIds.NA.name) {
                    target23.selectFilterById(searchFilter.id)
                } else {
                    target23.notifyItemChanged(argument23.adapterPosition)
                    target23.deselectFilter(FilterDefaultIds.ALL.name)
                    target23.deselectFilter(FilterDefaultIds.NA.name)
                }
            }

            24 -> {
                val target24 = target as SelectedFiltersAdapter
                val argument24 = argument as SelectedFiltersAdapter.SelectedFilterViewHolder
                // The filter handed to the listener is looked up from the adapter's list at the
                // clicked position.
                target24.onFilterClickListener.onFilterClick(target24.searchFilters[argument24.adapterPosition])
            }

            25 -> {
                val target25 = target as LanguageViewHolder
                val argument25 = argument as LanguagesResponse
                // The language response bound with this listener is passed on as the choice.
                target25.languageListener.chooseLanguage(argument25)
            }

            26 -> {
                val target26 = target as PasswordFragment
                val argument26 = argument as MaterialButton
                // A confirmation dialog is built from the settings dialog events and four string
                // resources. Its result is observed for the fragment's view lifecycle, and
                // ResetConfirmationObserver receives the clicked button and the fragment.
                combineFormState(
                    target26.settings.dialogEvents,
                    FormattedText(R.string.security_reset_app_confirmation_title),
                    FormattedText(R.string.security_reset_app_confirmation_subtitle),
                    FormattedText(R.string.shared_reset),
                    FormattedText(R.string.shared_cancel)
                ).observe(target26.viewLifecycleOwner, ResetConfirmationObserver(argument26, target26))
            }

            27 -> {
                val target27 = target as FileListAdapter.FileViewHolder
                val argument27 = argument as FileDetails
                // The file's details are turned into a destination, which the holder's navigator
                // then opens.
                target27.navigator.openScreen(fileDestination(argument27))
            }

            28 -> {
                val target28 = target as TeaserSlide
                val argument28 = argument as TeaserSlideViewHolder
                // A slide without a URL ignores the click. Otherwise the URL is made absolute
                // against the domain from shared preferences before navigation.
                target28.url?.let { url: String ->
                    argument28.urlNavigator.navigateFromUrl(url.toAbsoluteUrl(argument28.sharedPrefsStorage.getDomain()))
                }
            }

            else -> {
                // The else branch serves kind 29 and also any value no branch above matches. For
                // kind 29 the casts succeed.
                val target29 = target as WidgetSettings.ButtonWidgetSettings
                val argument29 = argument as ButtonWidgetViewHolder
                // Unlike the teaser branch, the URL is resolved against the holder's own domain
                // value.
                target29.url?.let { url: String ->
                    argument29.urlNavigator.navigateFromUrl(url.toAbsoluteUrl(argument29.domain))
                }
            }
        }
    }
}
