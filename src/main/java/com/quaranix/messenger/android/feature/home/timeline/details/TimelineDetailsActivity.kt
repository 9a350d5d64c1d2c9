/*
 * Shows the details of one timeline item. onCreate sets the layout, wires the toolbar, the social
 * buttons and the comments bottom sheet, stores the injected item id in the view model and starts
 * GetTimelineDetails. View-model LiveData streams drive the UI through TimelineDetailsObserver
 * instances that share one type and differ by number. Link results, sender picks, item updates and
 * detail opens arrive through the implemented callbacks and go either to a navigator or to a
 * coroutine launched on the view model.
 */
package com.quaranix.messenger.android.feature.home.timeline.details

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import app.callbacks.TextResultCallback
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.views.SocialComponents2
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.timeline.details.CommentCountUpdater
import app.timeline.details.GetTimelineDetails
import app.timeline.details.InputBoxSheetCallback
import app.timeline.details.OnClickDetailsTimelineItemListener
import app.timeline.details.ReadShareTimelineItemJob
import app.timeline.details.ReadTimelineItemCoroutine
import app.timeline.details.SaveTrackedTimelineItemCoroutine
import app.timeline.details.TimelineDetailsClickListener
import app.timeline.details.TimelineDetailsObserver
import app.timeline.details.TimelineDetailsViewModel
import details.TimelineItemPermissionObserver
import app.image.AvatarImageLoader
import kotlinx.coroutines.launch
import app.wiki.LongClickHandler
import app.model.Sender
import app.model.TimelineItem
import app.features.UrlNavigator
import app.features.isTrackingEnabled
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.channel.store.SessionPrefs
import app.channel.store.TimelineUIListItem
import app.timeline.TimelineItemSelectListener
import app.timeline.TimelineItemUpdateListener

/**
 * The view model holds the screen state; the activity keeps only the loaded item references and
 * the wiring.
 */
class TimelineDetailsActivity : BaseActivity(), TextResultCallback, TimelineItemUpdateListener, OnClickDetailsTimelineItemListener, TimelineItemSelectListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Picks the Koin binding named "TimelineItemId", so the String injected below is the item id
     * and not some other String binding.
     */
    private val timelineItemIdQualifier = named("TimelineItemId")
    /**
     * Resolved lazily on first read, which is in onCreate; Koin throws there if no binding exists
     * for the qualifier.
     */
    private val timelineItemId: String by inject(qualifier = timelineItemIdQualifier)

    /**
     * Koin's viewModel delegate keeps the same instance across configuration changes, so a
     * rotation does not drop loaded state.
     */
    val viewModel: TimelineDetailsViewModel by viewModel()
    /**
     * Starts null and is set outside this class; timelineItemFactory below only reads it.
     */
    var timelineItemWithAttachment: TimelineItem.TimelineItemWithAttachment? =
        null
    /** The item shown, with its mentions, once loaded. */
    var currentItem: TimelineDetailsViewModel.TimelineItemWithMentions? = null
    private val sessionProvider: AvatarImageLoader by inject()
    private val networkClient: io.noties.markwon.Markwon by inject()
    /**
     * Exposed through sessionPrefs; accountRepositoryDelegate holds its own separate Lazy rather
     * than sharing this delegate.
     */
    private val accountRepository: SessionPrefs by inject()

    /** The session of the signed-in user. */
    val sessionPrefs: SessionPrefs get() = accountRepository

    /** The item shown, with its attachments, once loaded. */
    val timelineItemFactory: TimelineItem.TimelineItemWithAttachment? get() = timelineItemWithAttachment

    /** The session store, resolved on first use. */
    val accountRepositoryDelegate: Lazy<SessionPrefs> = inject()

    /**
     * The content view must be set before any findViewById, and every observe call passes this
     * activity as lifecycle owner, so observers stop when it is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timeline_details)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener(TimelineDetailsClickListener(this, 0))

        // Each stream gets its own observer instance, distinguished only by the number passed with
        // the activity.
        viewModel.likesLoading.observe(this, TimelineDetailsObserver(this, 2))
        viewModel.likeCount.observe(this, TimelineDetailsObserver(this, 3))
        viewModel.notificationsEnabled.observe(this, TimelineDetailsObserver(this, 4))
        viewModel.commentCount.observe(this, TimelineDetailsObserver(this, 5))

        // The whole-component click listener depends on the feature flag, but the like, like-count
        // long-click and subscription listeners are always set.
        if (viewModel.featureManager.isSocialComponentsClickEnabled())
            findViewById<SocialComponents2>(R.id.socialComponents2).setOnClickListener(TimelineDetailsClickListener(this, 1))
        val socialComponents2 = findViewById<SocialComponents2>(R.id.socialComponents2)
        socialComponents2.setOnLikeClickListener(TimelineDetailsClickListener(this, 2))
        socialComponents2.setOnLikeCountListener(LongClickHandler(this))
        socialComponents2.setOnToggleSubscriptionClickListener(TimelineDetailsClickListener(this, 3))

        // BottomSheetBehavior.from throws if the container's layout params carry no
        // BottomSheetBehavior, so the layout must attach one.
        val behavior = BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.fragmentContainer))
        behavior.addBottomSheetCallback(InputBoxSheetCallback(this))

        // The id is written before any launch, so later readers of viewModel.timelineItemId.value,
        // such as onResume, find it set.
        viewModel.timelineItemId.value = timelineItemId
        viewModel.launch(block = GetTimelineDetails(viewModel, timelineItemId, null))

        // LiveData delivers the latest value when an observer becomes active, so registering these
        // after the load starts still shows its results.
        viewModel.userMentions.observe(this, TimelineDetailsObserver(this, 6))
        viewModel.webSocketResponse.observe(this, TimelineDetailsObserver(this, 0))
        viewModel.navigationEvent.observe(this, TimelineDetailsObserver(this, 1))
        // The comments fragment is part of the layout, so it exists once the content is set.
        bindCommentsFragment()
    }

    /**
     * Runs on every return to the foreground, so with tracking on, one item viewed, left and
     * reopened three times is saved three times.
     */
    override fun onResume() {
        super.onResume()

        with(viewModel) {
            if (featureManager.isTrackingEnabled()) {
                // A null id skips the save, so no tracking happens before onCreate has stored it.
                timelineItemId.value?.let { id ->
                    launch(block = SaveTrackedTimelineItemCoroutine(this, id, null))
                }
            }
        }
    }

    /**
     * A failing navigation goes to the view model's error handler instead of escaping the
     * callback.
     */
    override fun onResult(url: String) {
        try {
            UrlNavigator.navigateFromUrl(getController(), url)
        } catch (e: Exception) {
            viewModel.viewModelErrorHandler.handle(e)
        }
    }

    /**
     * On failure the activity switches to observing the no-permission subtitle.
     */
    override fun onItemSelected(sender: Sender) {
        try {
            getFeature().openSender(sender)
        } catch (e: Exception) {
            observeErrors()
        }
    }

    /**
     * Both jobs get the inner timelineItem of the list entry, not the UI wrapper.
     */
    override fun onItemUpdated(timelineItem: TimelineUIListItem) {
        viewModel.launch(block = ReadTimelineItemCoroutine(viewModel, timelineItem.timelineItem, null))
        viewModel.launch(block = ReadShareTimelineItemJob(timelineItem.timelineItem, viewModel, null))
    }

    /**
     * Each branch removes this activity's earlier observers of that permission stream before
     * adding one bound to the new item, so only the latest item reacts. The load starts only when
     * the whole slug or id chain is non-null; for example, a community item with a null slug
     * registers its observer but sends no request. Other types do nothing.
     */
    override fun onOpenDetails(timelineItem: TimelineItem) {
        try {
            when (timelineItem.itemType) {
                TimelineItemType.COMMUNITY -> {
                    viewModel.communityPermission.removeObservers(this)
                    viewModel.communityPermission.observe(this, TimelineItemPermissionObserver(this, timelineItem, 0))
                    timelineItem.data?.communityPage?.articleTarget?.params?.slug?.let {
                        viewModel.loadTimelineItemPermission(it, TimelineItemType.COMMUNITY)
                    }
                }
                TimelineItemType.PAGE -> {
                    viewModel.pagePermission.removeObservers(this)
                    viewModel.pagePermission.observe(this, TimelineItemPermissionObserver(this, timelineItem, 1))
                    timelineItem.data?.page?.articleTarget?.params?.slug?.let {
                        viewModel.loadTimelineItemPermission(it, TimelineItemType.PAGE)
                    }
                }
                TimelineItemType.EVENT -> {
                    viewModel.eventPermission.removeObservers(this)
                    viewModel.eventPermission.observe(this, TimelineItemPermissionObserver(this, timelineItem, 2))
                    // Events are looked up by their shared event id, not by a slug.
                    timelineItem.data?.sharedEvent?.id?.let {
                        viewModel.loadTimelineItemPermission(it, TimelineItemType.EVENT)
                    }
                }
                else -> Unit
            }
        } catch (e: Exception) {
            observeErrors()
        }
    }

    /**
     * Called only from catch blocks. Each call replaces the observer for the no-permission subtitle.
     */
    fun observeErrors() {
        // Removing first keeps at most one observer from this owner, so repeated failures do not
        // stack duplicates.
        viewModel.noPermissionSubtitle.removeObservers(this)
        viewModel.noPermissionSubtitle.observe(this, TimelineDetailsObserver(this, 7))
    }

    /**
     * The cast throws if the layout has no CommentsFragment under that id; each count the fragment
     * reports launches CommentCountUpdater on the view model.
     */
    fun bindCommentsFragment() {

        val fragmentManager = supportFragmentManager
        (fragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).setCommentCountListener { value: Int ->
            viewModel.launch(block = CommentCountUpdater(viewModel, value, null))
        }
    }

    /**
     * The behavior is looked up afresh from the same container that onCreate used.
     */
    override fun onBackPressed() {
        val behavior = BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.fragmentContainer))

        // A fully expanded comments sheet is collapsed first instead of leaving the screen
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED
                && findViewById<FrameLayout>(R.id.fragmentContainer).layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            // The back press is consumed here and the screen stays open.
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            (supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).handleBackPressed()
            // The fragment's back handling runs before super, which then leaves the screen.
            super.onBackPressed()
        }
    }
}

/** The url navigator of [this] activity, which opens links inside the app where it can. */
private fun BaseActivity.getController(): UrlNavigator = get { parametersOf(this) }

/** The navigator of [this] activity, by a call. */
private fun BaseActivity.getFeature() = feature
