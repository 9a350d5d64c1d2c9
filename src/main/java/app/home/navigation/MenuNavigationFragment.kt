/*
 * Shows the home screen's menu rows for pages, communities, settings, about and sign-out. Each row
 * has a title observed from MainViewModel and a click that navigates or goes to MenuClickListener.
 * The pages and communities rows appear only when the feature manager allows them. While shown,
 * the fragment hides its host's navigation and, inside HomeActivity, rewrites the toolbar for the
 * menu tab. Observers tied to the view use viewLifecycleOwner, while those registered in onCreate
 * live with the fragment and reach the view through rootView.
 */
package app.home.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.channel.store.SessionPrefs
import app.features.BaseScreen
import app.fileupload.VisibilityListener
import app.image.AvatarImageLoader
import app.chat.attachment.fadeOutDefault
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.reisser.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuNavigationFragment : BaseScreen() {

    /**
     * Set only when the attached context implements VisibilityListener; otherwise it stays null
     * and the setVisible calls do nothing.
     */
    private var navigationHost: VisibilityListener? = null

    /**
     * Resolved from the fragment's scope on first access; SYNCHRONIZED makes concurrent first
     * reads share one instance.
     */
    private val session: SessionPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get()
    }

    val viewModel: MainViewModel by viewModel()

    val imageLoader : AvatarImageLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get()
    }

    /** The screen's view while it exists, as the header observer reads it. */
    @JvmField
    var rootView: View? = null

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VisibilityListener) {
            this.navigationHost = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The own contact fills the header (MenuObserver kind 0); the empty loading observer below keeps its source active.
        val sharedPref = viewModel.sharedPrefs
        // The fragment, not its view, owns this observer, so it outlives view recreation; that is
        // why rootView is cleared in onDestroyView.
        viewModel.contactDao.observeContact(sharedPref.getUserId()).observe(this, MenuObserver(this, 0))
        // Once the sign-out has run, the onboarding flow opens (MenuObserver kind 1). Registered
        // first: the loading flag is delivered once, to the first observer.
        viewModel.isLoading.observe(this, MenuObserver(this, 1))
        viewModel.isLoading.observe(this) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_menu_navigations,
            container,
            false
        )
    }

    /**
     * Only a HomeActivity host is changed, and every lookup is null-safe, so a missing id is
     * skipped.
     */
    override fun hideAppBarContent() {
        super.hideAppBarContent()
        if (activity is HomeActivity) {

            activity?.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.let {
                it.text = viewModel.tabMenuTitle
            }

            activity?.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.let {
                it.contentDescription = viewModel.tabMenuTitle
            }

            activity?.findViewById<ImageView>(R.id.home_fragment_toolbar_title_image_whitelabel)?.let {
                it.contentDescription = viewModel.tabMenuTitle
            }

            // The avatar is removed from the toolbar and the action button fades out over 200 ms.
            activity?.findViewById<View>(R.id.home_fragment_toolbar_avatar)?.let {
                it.visibility = View.GONE
            }
            activity?.findViewById<FloatingActionButton>(R.id.floatActionButton)?.let {
                it.fadeOutDefault(200L)
            }

            activity?.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)
                ?.let {
                    appBarLayout ->
                    appBarLayout.setExpanded(true, true)
                    appBarLayout.setLiftOnScrollTargetViewId(R.id.menuNavigationScrollView)
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeated here because onViewCreated does not run when the fragment resumes with its view
        // still in place.
        this.navigationHost?.setVisible(false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment-owned observers no longer reach a destroyed view.
        rootView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view
        this.navigationHost?.setVisible(false)

        val pages = view.findViewById<View>(R.id.menuNavigationPages)
        // With news off, the pages row is hidden and gets neither a title nor a click listener.
        if (viewModel.featureManager.isNewsEnabled()) {
            pages.findViewById<ImageView>(R.id.menuScreenNavigationItemImage).apply {
                setImageResource(R.drawable.ic_pages_without_circle)
            }
            // Titles are observed with viewLifecycleOwner, so these observers end with the view; a
            // null title leaves the text as it was.
            viewModel.pagesTitle.observe(viewLifecycleOwner) {
                it?.let {
                    pages.findViewById<TextView>(R.id.menuScreenNavigationItemText).apply {
                        setText(it)
                    }
                }
            }

            pages.setOnClickListener {
                findNavController().navigate(MenuNavigationFragmentDirections.menuScreenToNewsCategories())
            }
        } else {
            pages.visibility = View.GONE
        }
        val communities = view.findViewById<View>(R.id.menuNavigationCommunities)
        // The communities row likewise appears only when stories are available.
        if (viewModel.featureManager.isStoriesAvailable()) {
            communities.findViewById<ImageView>(R.id.menuScreenNavigationItemImage).apply {
               setImageResource(R.drawable.ic_communities_without_circle)
            }
            viewModel.communitiesTitle.observe(viewLifecycleOwner) {
                it?.let {
                    communities.findViewById<TextView>(R.id.menuScreenNavigationItemText).apply {
                        setText(it)
                    }
                }
            }
            // Opens the communities list (MenuClickListener's kind 1).
            communities.setOnClickListener(MenuClickListener(this, 1))
        } else {
            communities.visibility = View.GONE
        }


        val settings = view.findViewById<View>(R.id.menuNavigationSettings)
        viewModel.settingsTitle.observe(viewLifecycleOwner) {
            it?.let {
                settings.findViewById<TextView>(R.id.menuScreenNavigationItemText).apply {
                    setText(it)
                }
            }
        }
        settings.setOnClickListener {
            findNavController().navigate(MenuNavigationFragmentDirections.menuScreenToSettings())
        }

        val appName = getString(R.string.app_name)
        val about = view.findViewById<View>(R.id.menuNavigationAbout)
        // The about title is translated with the app name as its argument.
        viewModel.translate(R.string.about_title, appName).observe(viewLifecycleOwner) {
            it?.let {
                about.findViewById<TextView>(R.id.menuScreenNavigationItemText).apply {
                    setText(it)
                }
            }
        }
        about.setOnClickListener {
            findNavController().navigate(MenuNavigationFragmentDirections.menuScreenToAbout())
        }

        val signOut = view.findViewById<View>(R.id.menuNavigationSignOut)
        viewModel.signOutLabel.observe(viewLifecycleOwner) {
            it?.let {
                signOut.findViewById<TextView>(R.id.menuScreenNavigationItemText).apply {
                    setText(it)
                }
            }
        }

        signOut.findViewById<TextView>(R.id.menuScreenNavigationItemText).apply {
            // The sign-out label's color is set once here, not on each title update.
            setTextColor(ContextCompat.getColor(signOut.context, R.color.r400))
        }
        // Asks for confirmation before signing out.
        signOut.setOnClickListener(MenuClickListener(this, 4))
    }
}
