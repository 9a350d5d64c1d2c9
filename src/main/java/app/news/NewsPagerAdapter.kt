/*
 * Feeds a ViewPager2 with one fragment per app tab, built from an ordered list of AppResponse
 * entries. Tabs are replaced in one step through submitTabs, and createFragment then maps each
 * app's key to a fragment type with its arguments. The sender name and avatar, feed type and
 * timeline-post permission are fixed when the adapter is created and shared by every tab. Item ids
 * come from each app's key, id and sender id rather than its position, so the pager can match
 * fragments to apps after the list changes.
 */
package app.news

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.communities.CommunityInfoFragment
import app.contactdetails.ContactDetailsFragment
import app.content.ContentAppFragment
import app.documents.DocumentsAppFragment
import app.home.notifications.NotificationsFragment
import app.evtaRia.EvtaRiaFragment
import app.stories.StoriesFragment
import app.timeline.TimelineFragment
import app.ui.clicks.AllAppsFragment
import app.wiki.WikiArticleFragment
import com.quaranix.messenger.android.feature.apps.AppKey
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.AppResponse
import homepage.HomepageFragment

class NewsPagerAdapter(fragment: Fragment, private val feedType : FeedType, private val senderName: String?, private val senderAvatar: String?, private val createTimelineItemPermission : Boolean) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {
    
    /**
     * Holds the tab order; positions passed in by the pager index straight into this list.
     */
    private val apps = mutableListOf<AppResponse>()
    
    override fun createFragment(position: Int): Fragment {
        // Throws if the position is outside the current list.
        val app = apps[position]
        
        return when (app.key) {
            "timeline" -> TimelineFragment().apply {
                arguments = Bundle().let {
                    it.putString("senderName", senderName)
                    it.putString("senderId", app.senderId)
                    it.putSerializable("feedType", feedType)
                    // These feed types additionally need the app's createPost permission
                    when (feedType.ordinal) {
                        // For example, ordinal 3 with adapter permission true but app.permissions
                        // null stores false.
                        1, 3, 4 -> it.putBoolean(
                            "createTimelineItemPermission",
                            createTimelineItemPermission && (app.permissions?.createPost ?: false)
                        )
                        else -> {it.putBoolean("createTimelineItemPermission", createTimelineItemPermission)}
                    }
                    it
                }
            }
            "blog" -> NewsFragment().apply {
                // A personal timeline gets a blog fragment with no arguments at all.
                if (feedType != FeedType.PERSONAL_TIMELINE) {
                    arguments = Bundle().apply {
                        putBoolean("loadPerApp",true)
                        putString("appId", app.id)
                        putString("senderName", senderName)
                        putString("senderAvatar", senderAvatar)
                        putString("senderId", app.senderId)
                    }
                }
            }
            "file-library" -> DocumentsAppFragment().apply {
                arguments = Bundle().apply {
                    putString("rootFolderId", app.rootFolderId)
                    putString("senderId", app.senderId)
                    putBoolean("documentAppRoot", true)
                    // Authors are shown unless the app's settings say otherwise, including when
                    // settings are missing.
                    putBoolean("documentAppShowAuthor", app.settings?.showAuthors ?: true)
                    putString("appId", app.id)
                }
            }
            "wiki" -> WikiArticleFragment().apply {
                arguments = Bundle().apply {
                    putString("senderId", app.senderId)
                    putString("appId", app.id)
                }
            }
            "user_profile" -> ContactDetailsFragment()
            "non_native_apps" -> AllAppsFragment().apply {
                arguments = Bundle().apply {
                    putString("senderId", app.senderId)
                }
            }
            "community_info" -> CommunityInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("senderId", app.senderId)
                }
            }
            "page_info" -> EvtaRiaFragment().apply {
                arguments = Bundle().apply {
                    putString("senderId", app.senderId)
                }
            }
            "homepage" -> HomepageFragment().apply {
                arguments = Bundle().apply {
                    putString("homepageId", app.id)
                }
            }
            "stories" -> StoriesFragment().apply {
                arguments = Bundle().apply {
                    // This tab passes the app id under the senderId key.
                    putString("senderId", app.id)
                }
            }
            "content" -> ContentAppFragment().apply {
                arguments = Bundle().apply {
                    putString("contentAppId", app.id)
                }
            }
            "notifications" -> NotificationsFragment()
            
            else -> Fragment()
        }
    }
    
    /** Replaces the tabs with [tabs], in their order. */
    fun submitTabs(tabs: List<AppResponse>) {
        apps.clear()
        apps.addAll(tabs)
        // A full refresh, since the whole list may have changed.
        notifyDataSetChanged()
    }

    fun addApp(app: AppResponse) {
        // Appends without calling notifyDataSetChanged, unlike submitTabs.
        apps.add(app)
    }
    
    fun getApp(position: Int): AppResponse {
        return apps[position]
    }
    
    fun indexOfAppKey(appKeyName: AppKey): Int {
        // Returns the first app whose key matches the enum's value, or -1 when none does.
        apps.forEachIndexed { index, appResponse ->
            if (appResponse.key == appKeyName.value)
                return index
        }
        
        return -1
    }
    
    override fun getItemCount(): Int {
        return apps.size
    }

    override fun getItemId(position: Int): Long {
        // Falls back to the position itself for an index outside the list.
        return apps.getOrNull(position)?.let { stableIdOf(it) } ?: position.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // FragmentStateAdapter calls this together with getItemId to decide which fragments still
        // belong to an app. It is true only if an app in the current list hashes to the same id.
        return apps.any { stableIdOf(it) == itemId }
    }

    private fun stableIdOf(app: AppResponse): Long {
        // The key, id and sender id are joined with "|" and hashed. Two apps with equal fields get
        // the same id, and null fields appear as "null".
        return "${app.key}|${app.id}|${app.senderId}".hashCode().toLong()
    }
}
