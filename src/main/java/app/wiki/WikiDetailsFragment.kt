/*
 * Shows one wiki article in a WebView with a comments bottom sheet and social controls, and reacts
 * to messages the page sends through a JavaScript bridge. On a fresh start it launches a session
 * injection into the WebView, then wires up the web clients, the bridge and a set of view-model
 * observers that are all tied to the view lifecycle. Clicks and observations go to small listener
 * objects that take this fragment and a number that tells the cases apart. Back handling in
 * isBottomNavEnabled first collapses a full-height sheet, otherwise it hands the press to the
 * comments and steps back through a stack of widget layouts.
 */
package app.wiki

import com.quaranix.messenger.android.feature.AppNavigator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks2.FileChooserChromeClient
import app.chat.attachment.hideKeyboard
import app.chat.attachment.setWebViewDataDirectory
import app.config.AppConfig
import app.di.CallbackDispatcher
import app.features.openUri
import app.image.AvatarImageLoader
import app.keyboard.KeyboardVisibilityChecker
import app.webbridge.BridgeEvent
import app.webbridge.MessageListener
import app.webbridge.WebViewFragment
import app.ui.binding.FragmentWikiDetailsBinding
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.messenger.android.views.SocialComponents2
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hoc081098.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

class WikiDetailsFragment : WebViewFragment(R.layout.fragment_wiki_details), MessageListener, WikiArticleListener {
  val binding by viewBinding(FragmentWikiDetailsBinding::bind)

  var article: WikiArticle? = null

  /** The screen navigator of this fragment. */
  val navigator: AppNavigator get() = featureModule

  var response: AppResponse? = null

  var appConfig: AppConfig? = null
  var articleInitialized: Boolean = false
  /**
   * Launched only when the view is created without saved state, so after a restore both this and
   * loadJob stay null.
   */
  var sessionJob: Job? = null

  /** The session injection that an article load waits for. */
  val loadJob: Job? get() = sessionJob

  /** Set once the article and its app have both arrived and the page is set up. */
  var loaded: Boolean = false
  /**
   * Set only when the host context implements WikiArticleListener; otherwise loaded articles are
   * not passed on.
   */
  var articleListener: WikiArticleListener? = null

  val viewModel: WikiArticleViewModel by viewModel()

  /** The view model, under the name the details observer reads. */
  val viewModel3: WikiArticleViewModel get() = viewModel

  val avatarImageLoader: AvatarImageLoader by inject()

  /** The avatar loader, under the name the details observer reads. */
  val repository: AvatarImageLoader get() = avatarImageLoader

  /** The base screen's bridge, session settings, session injection and host, under the names this screen reads. */
  private val javascriptBridge get() = webBridge
  private val sharedPrefsStorage get() = userSession
  private val sessionManager get() = webActions
  private val hostActivity get() = requireActivity()

  /**
   * Built on first use, which happens when the list is set up in onViewCreated.
   */
  val adapter = lazy { ItemListAdapter(this) }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is WikiArticleListener) {
      this.articleListener = context
    }
  }

  /**
   * The chooser client holds the fragment only weakly, so it does not keep a destroyed fragment in
   * memory.
   */
  override fun createBinding(): FileChooserChromeClient = FileChooserChromeClient(WeakReference(this))

  /**
   * Only the WebView state is saved here, and onViewCreated restores it in place of a new session
   * injection.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    binding.articleWebView.saveState(outState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // A fresh start injects the session, and a restart restores the saved WebView state instead,
    // so exactly one of these two branches runs.
    if(savedInstanceState == null) {
      sessionJob = launch {
        webActions.injectSession(binding.articleWebView)
      }
    }
    if(savedInstanceState != null) {
      binding.articleWebView.restoreState(savedInstanceState)
    }
    configureWebSettings(binding.articleWebView)

    webViewClient.webView = binding.articleWebView

    setWebViewDataDirectory(binding.articleWebView)
    binding.articleWebView.webViewClient = webViewClient
    binding.articleWebView.webChromeClient = chromeClient
    // The bridge reports page messages back to onMessage through callBack and holds the WebView
    // only weakly.
    val bridge = javascriptBridge.apply {
      callBack = this@WikiDetailsFragment
      webView = WeakReference(binding.articleWebView)
      userSession = this@WikiDetailsFragment.userSession
      sessionManager = this@WikiDetailsFragment.sessionManager
      sharedPrefsStorage = this@WikiDetailsFragment.sharedPrefsStorage
    }

    // Page scripts reach the bridge under this global name.
    binding.articleWebView.addJavascriptInterface(bridge, "AndroidJavascriptBridge")
    cookieManager.acceptThirdPartyCookies(binding.articleWebView)

    // This setting applies to the whole process, so it turns off remote debugging for every
    // WebView in the app.
    WebView.setWebContentsDebuggingEnabled(false)

    // Every observer stops with the view lifecycle, and the number picks which case each
    // WikiDetailObserver handles.
    viewModel.appAndArticle.observe(viewLifecycleOwner, WikiDetailObserver(this, 0))

    viewModel.appResult.observe(viewLifecycleOwner, WikiDetailObserver(this, 2))

    binding.toolbar.also {
      it.setNavigationOnClickListener(WikiDetailClickListener(this, 2))

      it.setOnMenuItemClickListener(CallbackDispatcher(this))
    }

    binding.recyclerView.also {
      it.layoutManager = LinearLayoutManager(it.context)

      it.adapter = adapter.value
      it.isNestedScrollingEnabled = false
    }

    viewModel.also {
      // Article tracking runs in the view model's scope, and only when its features are enabled.
      if(it.features.isEnabled()) {
        it.launch {
          it.trackWikiArticle()
        }
      }
    }

    binding.actionView.setOnClickListener(WikiDetailClickListener(this, 3))

    requireView().findViewById<FrameLayout>(R.id.fragmentContainer).also {
      // The comments container, the padding removal and the social click listener all depend on
      // the same isFeatureEnabled check.
      it.visibility = if(viewModel.isFeatureEnabled()) View.VISIBLE else View.GONE
    }

    if(!viewModel.isFeatureEnabled()) {
      binding.contentContainer.setPadding(0, 0, 0, 0)
    }

    if(viewModel.isFeatureEnabled()) {
      requireView().findViewById<SocialComponents2>(R.id.socialComponents2).setOnClickListener(WikiDetailClickListener(this, 4))
    }

    val behavior = BottomSheetBehavior.from(requireView().findViewById<View>(R.id.fragmentContainer))
    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Starting a drag while the keyboard is open hides the keyboard first, then posts
        // BottomSheetCollapser on the input box to run 200 ms later.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
          if (KeyboardVisibilityChecker.isKeyboardVisible(activity)) {
            hideKeyboard(requireView().findViewById(R.id.inputBox))
            requireView().findViewById<InputBox>(R.id.inputBox).postDelayed(
              BottomSheetCollapser(this@WikiDetailsFragment, 1), 200)
          }
        }
      }

      override fun onSlide(bottomSheet: View, slideOffset: Float) {
      }
    })

    viewModel.appOptions.observe(viewLifecycleOwner, WikiDetailObserver(this, 3))

    viewModel.articleState.observe(viewLifecycleOwner, WikiDetailObserver(this, 4))

    viewModel.socialState.observe(viewLifecycleOwner, WikiDetailObserver(this, 5))

    viewModel.likeState.observe(viewLifecycleOwner, WikiDetailObserver(this, 6))

    viewModel.subscriptionState.observe(viewLifecycleOwner, WikiDetailObserver(this, 1))

    (childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).also {
      it.setOnCommentsCountChanged { count ->
        viewModel.also { model -> model.launch { model.updateCommentCount(count) } }
      }
    }

    val components = requireView().findViewById<SocialComponents2>(R.id.socialComponents2)

    components.setOnLikeClickListener(WikiDetailClickListener(this, 0))
    components.setOnLikeCountListener(LongClickHandler(this))
    components.setOnToggleSubscriptionClickListener(WikiDetailClickListener(this, 1))
  }

  /**
   * Passes the loaded article on to the host, if the host registered in onAttach.
   */
  override fun onArticleLoaded(wikiArticle: WikiArticle) {
    articleListener?.onArticleLoaded(wikiArticle)
  }

  /**
   * Handles each bridge event type in turn, and any other type is ignored.
   */
  override fun onMessage(data: BridgeEvent) {
    if(data is BridgeEvent.OpenProfile) {
      try {
        // A null or empty id ends the handling; if navigation throws, the missing-data label is
        // observed instead.
        if(data.userId.isNullOrEmpty()) {
          return
        }

        navigator.openContactDetailsQuietly(data.userId.orEmpty())
      } catch (err: Exception) {
        viewModel.missingDataLabel.observe(viewLifecycleOwner, WikiDetailObserver(this, 7))
      }
    } else if(data is BridgeEvent.OpenExternal) {
      data.url?.also {
        // The event's url is appended straight after the host with no separator, so it has to
        // start with a slash; a null url does nothing.
        hostActivity.openUri("https://${sharedPrefsStorage.host}${data.url}")
      }
    } else if(data is BridgeEvent.OpenNews) {
      navigator.openFeedNews(data.news)
    } else if(data is BridgeEvent.OpenFile) {
      navigator.openFileDetails(data.file)
    } else if(data is BridgeEvent.Unknown) {
      logoutIfUserDeleted()
    }
  }

  /**
   * Returns true when this screen used the back press. An expanded full-height sheet is collapsed
   * and that ends it; otherwise the comments get the press and then the widget stack is tried.
   */
  override fun isBottomNavEnabled(): Boolean {
    val behavior = BottomSheetBehavior.from(binding.bottomSheet)

    val b = if(behavior.state == BottomSheetBehavior.STATE_EXPANDED
      && binding.bottomSheet.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
    ) {
      behavior.state = BottomSheetBehavior.STATE_COLLAPSED
      true
    } else {
      val commentsFragment: CommentsFragment = childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment

      commentsFragment.handleBackPress()
      false
    }

    // Otherwise go back to the previous widget layout in the web view, if there is one
    return if(!b) {
      // With three pending widgets, the top one is popped, the new top of the remaining two is
      // sent to the WebView and true is returned; with one or none, nothing changes and false is
      // returned.
      viewModel.run {
        val stack = pendingWidgets

        if(stack.size > 1) {
          stack.pop()

          sendWidgetLayout(stack.peek(), binding.articleWebView, false)
          true
        } else {
          false
        }
      }
    } else {
      true
    }
  }
}

/** Gives the article's WebView its own data directory. */
private fun setWebViewDataDirectory(webView: WebView) = webView.setWebViewDataDirectory()

/** Hides the soft keyboard that [view] holds. */
private fun hideKeyboard(view: View) = view.hideKeyboard()

/** Hands every change of the comment count to [listener]. */
private fun CommentsFragment.setOnCommentsCountChanged(listener: (count: Int) -> Unit) = setCommentCountListener(listener)

/** Lets the comments handle the back press. */
private fun CommentsFragment.handleBackPress() = handleBackPressed()
