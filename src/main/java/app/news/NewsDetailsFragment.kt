/*
 * Shows one news article in a web view, with a like, subscription and comments bottom sheet
 * beneath it, all fed by NewsDetailsViewModel. Articles reach loadArticle from the view model's
 * newsSet, from the refresh controller, or from the page itself, whose bridge events and
 * overridden URLs become setNews calls. LiveData observers registered in onViewCreated push the
 * view model's resource, counts and navigation targets into the views. The child comments fragment
 * reports its count back through the view model. The host activity must implement
 * NewsActionListener, which is held only between onAttach and onDetach.
 */
package app.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import app.callbacks2.FileChooserChromeClient
import app.di.CallbackDispatcher
import app.wiki.LongClickHandler
import app.channel.NotificationCanceller
import app.chat.attachment.setWebViewDataDirectory
import app.common2.systemDpToPx
import app.common2.toNewsDetails
import app.image.AvatarImageLoader
import app.model.News
import app.channel.store.NewsItem
import app.repository2.RefreshController
import app.model.Sender
import app.repository2.Resource
import app.webbridge.BridgeEvent
import app.webbridge.WebBridge
import app.webview.SessionInjector
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import app.webbridge.MessageListener
import app.webbridge.WebViewFragment
import app.webbridge.messageListener
import app.webbridge.overrideUrlCallback
import app.webbridge.setWebView
import app.ui.binding.FragmentNewsDetailsBinding
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.views.SocialComponents2
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hoc081098.viewbindingdelegate.viewBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsDetailsFragment : WebViewFragment(R.layout.fragment_news_details), MessageListener {
    val viewModel: NewsDetailsViewModel by viewModel()
    private val notificationHelper: NotificationCanceller by inject()
    private val refreshController: RefreshController by inject()
    val binding by viewBinding(FragmentNewsDetailsBinding::bind)
    val analytics: AvatarImageLoader by inject()
    /**
     * Set in onAttach and cleared in onDetach, so retry calls made through it do nothing while the
     * fragment is detached.
     */
    private var listener: NewsActionListener? = null
    /**
     * Holds the session-injection coroutine that is started only for a fresh view; it stays null
     * when the view is restored from saved state.
     */
    var loadJob: Job? = null

    /** The bridge the article page's scripts talk to. */
    private val javascriptBridge: WebBridge
        get() = webBridge

    /** Puts the user's session into the article's web view before the first load. */
    private val sessionInjector: SessionInjector
        get() = webActions

    /** Loads [article] into the page, without forcing a reload of the same article. */
    fun articleWebViewLoadCoroutine(article: News) = loadArticle(article, false)

    /** The article the host opened, as its news list showed it. */
    @JvmField var newsItem: NewsItem? = null

    /**
     * Answers the page's file chooser. Request code 1 with RESULT_OK yields the picked data URI,
     * or the camera photo path when the intent has no data string. The pending callback is then
     * answered on every path, with null when cancelled or for other codes, and cleared so the next
     * chooser starts fresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var results: Array<Uri>? = null
        val callback = chromeClient.filePathCallback
        val cameraImageUri = chromeClient.cameraPhotoPath
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // file chooser request
                    1 -> {
                        if (
                            data == null ||
                            data.dataString == null
                        ) {
                            // With no data string, the camera photo path stands in; if that is
                            // null too, results stays null.
                            if (cameraImageUri != null) {
                                val uri = Uri.parse(cameraImageUri)
                                results = arrayOf(uri)
                            }
                        } else {
                            val uri =
                                data.dataString?.let {
                                    Uri.parse(it)
                                }
                            results = uri?.let { arrayOf(it) }
                        }
                    }
                    else -> super.onActivityResult(requestCode, resultCode, data)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
        // A null value tells the page's file input that nothing was chosen.
        callback?.onReceiveValue(results)
        chromeClient.filePathCallback = null
    }

    /**
     * Fails at once with a RuntimeException when the host context is not a NewsActionListener,
     * since retry and back handling report to it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NewsActionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString() + " must implement OnFragmentInteractionListener",
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across activity recreation, so fields such as newsItem and
        // loadJob survive it.
        retainInstance = true
    }

    /**
     * Handles one back step and always returns true. If the sheet is expanded at full height, it
     * only collapses it. Otherwise it lets the comments fragment handle its sheet buttons, then,
     * if two or more items were visited, pops the current one and reloads the previous without
     * force. With one or none, it asks the host to retry.
     */
    override fun isBottomNavEnabled(): Boolean {
        var behaviour = BottomSheetBehavior.from(binding.commentsSheet)
        val commentSheetOpen = behaviour.state == BottomSheetBehavior.STATE_EXPANDED

        // In this class only updateLayoutForPermissions sets MATCH_PARENT, for commentable
        // articles, so a like-only 58dp sheet never takes the collapse branch.
        val commentSheetExpanded = (binding.commentsSheet.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT)

        var handled = false
        if (commentSheetOpen && commentSheetExpanded) {
            behaviour.state = BottomSheetBehavior.STATE_COLLAPSED
            handled = true
        } else {
            (childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment)
                .handleSheetButtons()
        }

        if (!handled) {
            val webView = binding.articleWebView
            with(viewModel) {
                // The current article sits on top of the stack, so a size above one means there is
                // an earlier article to go back to.
                if (visitedNewsItems.size > 1) {
                    visitedNewsItems.pop()
                    loadNewsItem(visitedNewsItems.peek(), webView, false)
                    handled = true
                }
            }
            if (!handled) {
                listener?.onRetry()
            }
        }
        return true
    }

    /**
     * Supplies the chrome client that serves file chooser requests; it holds the fragment only
     * through a weak reference.
     */
    override fun createBinding(): FileChooserChromeClient {
        return FileChooserChromeClient(WeakReference(this))
    }

    /**
     * While loading, the web view and sheet give way to the progress bar. Afterwards the sheet
     * returns only if the view model's feature flag is on; the comment permission is not checked
     * here.
     */
    fun setLoadingVisible(visible: Boolean) {
        binding.articleWebView.setVisibility(if (visible) View.GONE else View.VISIBLE)
        binding.progressBar.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.commentsSheet.setVisibility(if (!visible && viewModel.isFeatureEnabled()) View.VISIBLE else View.GONE)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Does nothing unless the article has both a sender id and an app id. It resizes the layout
     * for the article's permissions, then hands the load to the view model in a launched
     * coroutine, which may finish after this method returns.
     */
    fun loadArticle(
        newsItem: News,
        force: Boolean,
    ) {
        if (newsItem.senderId != null && newsItem.appId != null) {
            with(binding) {
                val url = articleWebView.url
                // Clear the backstack when switching news items
                if (url != null && !Regex(".+${newsItem.id}.*").matches(url)) {
                    NotificationManagerCompat.from(notificationHelper.context)
                        .cancel(newsItem.id.hashCode())
                    viewModel.visitedNewsItems.clear()
                }

                updateLayoutForPermissions(newsItem)

                if (newsItem.senderId != null && newsItem.appId != null) {
                    launch {
                        viewModel.showNewsInWebView(
                            NewsDetailsViewModel.OpenNewsItemEvent(newsItem.senderId, newsItem.appId, newsItem.id, typeName = newsItem.typeName),
                            articleWebView, forceLoad = force,
                        )
                    }
                }
            }
        }
    }

    /**
     * Hiding descendants keeps screen readers away from the half-loaded article; the newsResource
     * observer flips this once loading ends.
     */
    private fun setAccessibilityImportant(isImportant: Boolean) {
        binding.newsLayout
            .setImportantForAccessibility(
                if (isImportant) {
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                } else {
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                },
            )
    }

    /**
     * Sizes the sheet from permissions. Commentable means comments are enabled or comment
     * permission is granted, and gives full height; like-only gives a 58dp strip; neither counts
     * as feedback and gets zero height. Example: comment false and like true give a 58dp sheet and
     * 58dp of content padding, so the page ends above the strip.
     */
    fun updateLayoutForPermissions(item: News) {
        val commentable = item.commentsEnabled == true || item.permissions?.comment == true
        val likeable = item.permissions?.like == true
        val isFeedback = !(commentable || likeable)

        binding.commentsSheet.layoutParams.height =
            if (commentable) ViewGroup.LayoutParams.MATCH_PARENT else if (isFeedback) 0 else 58.systemDpToPx

        binding.contentContainer
            .setPadding(
                0,
                0,
                0,
                if (isFeedback) 0 else 58.systemDpToPx,
            )
        // Needs the fragment's view to exist, so this may only run after onCreateView.
        view!!.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).layoutParams.height =
            58.systemDpToPx
    }

    /**
     * Saves the web view's state so that onViewCreated restores it instead of injecting the
     * session again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        binding.articleWebView.saveState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Starts hidden from accessibility until newsResource reports a value that is not Loading.
        setAccessibilityImportant(false)

        with(binding) {
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            toolbar.setOnMenuItemClickListener(CallbackDispatcher(this@NewsDetailsFragment))

            retryButton
                .setOnClickListener {
                    listener?.onRetry()
                }

            val socialComponents = view.findViewById<SocialComponents2>(R.id.socialComponents2)
            with(socialComponents) {
                setOnLikeClickListener { viewModel.toggleLike(socialComponents) }
                setOnLikeCountListener(LongClickHandler(this@NewsDetailsFragment))
                setOnToggleSubscriptionClickListener { viewModel.toggleSubscription() }
            }
            with(articleWebView) {
                configureWebSettings(this)
                setWebViewDataDirectory(this)
                setWebViewClient(this@NewsDetailsFragment.webViewClient)
                webChromeClient = chromeClient
            }

            // The bridge gets this fragment as its listener, the web view through a weak
            // reference, and the session objects, all before addJavascriptInterface exposes it to
            // page scripts.
            val bridge = javascriptBridge
            bridge.messageListener = this@NewsDetailsFragment
            bridge.setWebView(WeakReference(articleWebView))
            bridge.sharedPrefsStorage = userSession
            bridge.userSession = userSession
            bridge.sessionManager = webActions
            articleWebView.addJavascriptInterface(bridge, "AndroidJavascriptBridge")
            cookieManager.acceptThirdPartyCookies(articleWebView)
            // Two observers share newsResource: this one only toggles the loading and
            // accessibility state, while NewsObserver below handles the loaded data.
            viewModel.newsResource.observe(viewLifecycleOwner) {
                setLoadingVisible(it is Resource.Loading)
                setAccessibilityImportant(it !is Resource.Loading)
            }
            // A loaded article fills the header, loads into the page and hands its comments to the
            // comments sheet.
            viewModel.newsResource.observe(viewLifecycleOwner, NewsObserver(this@NewsDetailsFragment, binding, 0))
            viewModel.appResource.observe(viewLifecycleOwner) {
                toolbar.title = it?.data?.name
            }
            viewModel.openExternal.observe(viewLifecycleOwner) {
                it?.let {
                    featureModule.openLink(it)
                }
            }
            viewModel.openNews.observe(viewLifecycleOwner) {
                articleWebView.loadUrl(it)
            }
            // A null slug is ignored rather than opening a profile.
            viewModel.openProfile.observe(viewLifecycleOwner) {
                val slug = it ?: return@observe
                featureModule.openProfile(slug)
            }
            viewModel.newsLoaded.observe(viewLifecycleOwner) {
                // Menu group 0 stays hidden until an article has loaded.
                toolbar.menu.setGroupVisible(0, it)
            }
            // This initial visibility also checks the app's comment permission, read once here.
            // Later calls to setLoadingVisible decide it from the feature flag alone.
            commentsSheet.setVisibility(
                if (viewModel.isFeatureEnabled() &&
                    viewModel.appResource.value
                        ?.data
                        ?.permissions
                        ?.comment == true
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                },
            )
            if (!viewModel.isFeatureEnabled()) {
                contentContainer.setPadding(0, 0, 0, 0)
            }

            // Tapping the social bar fully expands the comments sheet, but only when the feature
            // is on.
            if (viewModel.isFeatureEnabled()) {
                view.findViewById<SocialComponents2>(R.id.socialComponents2)
                    .setOnClickListener {
                        BottomSheetBehavior.from(commentsSheet).state = BottomSheetBehavior.STATE_EXPANDED
                    }
            }

            val behaviour = BottomSheetBehavior.from(commentsSheet)
            val callback = InputBoxSheetCallback(this@NewsDetailsFragment, binding)
            behaviour.addBottomSheetCallback(callback)

            viewModel.newsSet.observe(viewLifecycleOwner) {
                // A set article is loaded as the view model now holds it.
                if (it) viewModel.newsResource.value?.data?.let { news -> loadArticle(news, false) }
            }
            viewModel.likeCount.observe(viewLifecycleOwner) {
                socialComponents.setLikeCount(it)
            }
            viewModel.showNotifications.observe(viewLifecycleOwner) {
                // A null subscription state leaves the toggle as it was.
                if (it != null) {
                    socialComponents.setSubscribedState(it)
                }
            }
            viewModel.commentCount.observe(viewLifecycleOwner) {
                socialComponents.setCommentCount(it)
            }
            // Only a fresh view injects the session; a restored view relies on the web view state
            // restored below.
            if (savedInstanceState == null) {
                loadJob =
                    launch {
                        sessionInjector.injectSession(binding.articleWebView)
                    }
            }
            // Each overridden page URL is converted with toNewsDetails and passed to setNews.
            with(webViewClient) {
                webView = binding.articleWebView
                overrideUrlCallback = {
                    viewModel.setNews(it.toNewsDetails())
                }
            }
            savedInstanceState?.let { articleWebView.restoreState(it) }

            (childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment)
                .commentCount { count ->
                    viewModel.launch {
                        // The comments fragment's count is handed to the view model inside
                        // viewModel.launch.
                        viewModel.updateCommentCount(count)
                    }
                }

            // A refresh forces a reload of the current article; if no article has loaded yet, it
            // does nothing.
            refreshController.newsWebViewRefresh.observe(viewLifecycleOwner) {
                loadArticle(viewModel.newsResource.value?.data ?: return@observe, true)
            }
        }
    }

    /**
     * Routes each bridge event from the page. Articles go to setNews; profile and external links
     * go to view model LiveData, observed in onViewCreated; pages and files go straight to the
     * feature module. An unknown event calls logoutIfUserDeleted, and events with a null user id
     * or URL are dropped. A page is opened as an empty sender with only its id and typeName
     * "page".
     */
    override fun onMessage(data: BridgeEvent) {
        when (data) {
            is BridgeEvent.OpenNews ->
                viewModel.setNews(data.news)
            is BridgeEvent.Unknown -> logoutIfUserDeleted()
            is BridgeEvent.OpenProfile ->
                data.userId?.let { viewModel.openProfile.value = it }
            is BridgeEvent.OpenExternal ->
                data.url?.let { viewModel.openExternal.value = it }
            is BridgeEvent.OpenPage ->
                featureModule.openSenderTarget(
                    sender =
                        Sender.empty.copy(
                            id = data.idOrSlug,
                            typeName = "page",
                        ),
                )
            is BridgeEvent.OpenFile -> featureModule.openFileDetails(data.file)
        }
    }
}

/** A like count that is not loaded yet shows as none. */
private fun SocialComponents2.setLikeCount(likes: LikeCountResponse?) = setLikeCount(likes?.count ?: 0)

/** A comment count that is not loaded yet shows as none. */
private fun SocialComponents2.setCommentCount(count: Int?) = setCommentCount(count ?: 0)
