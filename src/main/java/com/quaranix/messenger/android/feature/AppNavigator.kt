/*
 * Turns navigation requests from screens and notifications into Android intents started from one
 * activity, and builds tenant web addresses from the stored domain. Each open method builds an
 * explicit intent for one screen and puts its arguments under string extra keys that the target
 * screen reads back. Many public names only forward to one of these methods. Some routes first
 * check feature flags or global permissions and throw a dedicated exception instead of starting
 * anything, so callers must be ready to catch it. Opening a channel also launches a first-page
 * sync on the shared model syncer, and the forced-update route resets that syncer first.
 */
package com.quaranix.messenger.android.feature

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.features.BaseScreen
import app.features.FeatureFlags

import app.likes.LikesBottomSheetFragment

import app.model.Channel2
import app.model.News
import app.model.Sender

import app.moreoptions.DocumentMoreOption

import app.fileDetails.FileInfo

import com.quaranix.messenger.android.feature.apps.AppKey
import com.quaranix.messenger.android.feature.apps.OtherAppsActivity
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.HomeTab
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetParamsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.network.exceptions.CantAccessOtherUserProfile
import com.quaranix.messenger.android.io.network.exceptions.CantAccessOwnProfile
import com.quaranix.messenger.android.io.network.exceptions.CantAccessPagesException
import com.quaranix.messenger.android.io.persistence.data.ArticleParams
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.reisser.engage.android.R

import logging.Logger2

import java.io.File
import java.net.URLEncoder
import java.util.Locale

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

import android.view.View
import android.view.ViewGroup
import app.features.UrlNavigator
import app.webbridge.DownloadHandler

import app.sync.FirstPageSyncCoroutine
import app.sync.ModelSyncer

import app.channel.store.SessionPrefs

/**
 * Every intent uses [activity] as its context and is started through it. [sharedPrefsStorage]
 * supplies the domain and the signed-in user's id and slug, and [featureManager] the flags and
 * permissions that guard some routes. [modelSyncer] receives the sync work that the channel and
 * update routes start or reset. As a KoinComponent, the class can resolve a UrlNavigator from the
 * container with this activity as its parameter.
 */
class AppNavigator(
    @JvmField val activity: Activity,
    val cacheDir: String,
    val sharedPrefsStorage: SessionPrefs,
    private val modelSyncer: ModelSyncer,
    private val featureManager: FeatureFlags
) : KoinComponent {
    fun getActivity(): Activity = activity


    /** The activity that this navigator opens screens from. */
    val context: Activity get() = activity

    /**
     * With finish left true, CLEAR_TASK plus NEW_TASK empty the whole back stack, leaving
     * onboarding as the only screen; passing false keeps the current stack. Both onboarding entry
     * points use the default.
     */
    private fun createOnBoardingIntent(finish: Boolean = true): Intent {
        val intent = Intent(activity, OnBoardingActivity::class.java)
        if (finish) intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    fun openFileDetails(file: FileInfo, hideDownloadButton: Boolean = false) {
        val intent = Intent(activity, FileDetailsActivity::class.java)
        // The FileInfo goes in as a single extra value under "file", so putExtra only compiles
        // because the type is Parcelable or Serializable; the details screen reads it back under
        // the same key.
        intent.putExtra("file", file)
        intent.putExtra("hideDownloadButton", hideDownloadButton)
        activity.startActivity(intent)
    }

    fun openApp(app: AppResponse) {
        val intent = Intent(activity, OtherAppsActivity::class.java)
        intent.putExtra("senderId", app.senderId)
        intent.putExtra("senderName", app.displayName)
        // Looks up the AppKey whose code equals the app's key. An unknown code yields null, which
        // is still put under selectedFeedTab, so the extra is present but null.
        val appKey = AppKey.values().find { it.code == app.key }
        intent.putExtra("selectedFeedTab", appKey)
        intent.putExtra("appId", app.id)
        intent.putExtra("rootFolderId", app.rootFolderId)
        activity.startActivity(intent)
    }

    fun openEvtaRiaDetail(pageItemId: String) {
        // The guard runs before any intent is built. With news switched off, the call throws
        // CantAccessPagesException and starts nothing; openPage and the page branch of
        // openSenderTarget inherit this.
        if (!featureManager.isNewsEnabled) {
            throw CantAccessPagesException()
        }
        val intent = Intent(activity, EvtaRiaDetailActivity::class.java)
        intent.putExtra("pageItemId", pageItemId)
        // Started for a result, so the calling activity's onActivityResult receives request code 2
        // when the detail screen finishes.
        activity.startActivityForResult(intent, 2)
    }

    fun openSecurity(isInitialUnlockFromNotification: Boolean, notificationPayload: FirebasePayload?) {
        val intent = Intent(activity, SecurityActivity::class.java)
        intent.putExtra("key_go_to_unlock", true)
        intent.putExtra("key_initial_unlock", isInitialUnlockFromNotification)
        // The payload extra is added only when one is given, so without a notification the
        // security screen finds the key absent rather than holding null.
        if (notificationPayload != null) {
            intent.putExtra("key_notification_payload", notificationPayload)
        }

        activity.startActivity(intent)
    }

    fun openImageFile(image: File, documentTitle: String?) {
        val imageList: MutableList<Attachment> = ArrayList()
        // Builds one attachment positionally from the title and the file's path, with every other
        // argument empty or null. The constructor takes eighteen arguments here, so shifting a
        // value by one slot puts it in a different field.
        val imageType = Attachment("",
            null,
            "",
            null,
            documentTitle,
            null,
            null,
            null,
            null,
            null,
            image.path,
            null,
            null,
            null,
            null,
            null,
            null,
            null)
        // The only attachment in the list is flagged selected before hand-over; openImageUrl
        // leaves its single attachment unflagged.
        imageType.selected = true
        imageList.add(imageType)
        openPhotoDetails(imageList)
    }

    fun openImageUrl(downloadUrl: String, documentTitle: String?) {
        val imageList: MutableList<Attachment> = ArrayList()
        // Same eighteen-argument shape, but slot five gets a content type guessed from the title's
        // file extension and slot ten gets the download URL. The guess is null when the title is
        // null or its extension is not recognised, e.g. "scan.png" gives image/png.
        imageList.add(Attachment("",
            null,
            "",
            null,
            documentTitle?.let { java.net.URLConnection.guessContentTypeFromName(it) },
            null,
            null,
            null,
            null,
            downloadUrl,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        ))
        openPhotoDetails(imageList)
    }

    fun openPhotoDetails(attachments: List<Attachment>) {
        val intent = Intent(activity, PhotoDetailActivity::class.java)
        val bundle = Bundle()
        val bundleArrayList: MutableList<Attachment> = ArrayList()
        // Copies the input into a fresh ArrayList because putSerializable needs a Serializable
        // value and a plain List interface is not declared as one; the screen reads the list under
        // "imageList".
        bundleArrayList += attachments
        bundle.putSerializable("imageList", ArrayList(bundleArrayList))
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun openPlayStore() {
        val packageName = activity?.packageName
        // The first attempt uses the market address template. If no installed app handles it,
        // ActivityNotFoundException falls through to the web store template, filled with the same
        // package name.
        activity?.let { activity ->
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.market_url, packageName))))

            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.playstore_url, packageName))))
            }
        }
    }

    fun openPrivacyPolicy() {
        val url = activity.getString(R.string.privacy_policy_url)
        openInBrowser(url)
    }

    fun openReportItem(itemId: String) {
        val intent = Intent(activity, ReportItemActivity::class.java)
        intent.putExtra("timelineItemId", itemId)
        activity.startActivity(intent)
    }

    @SuppressLint("CheckResult")
    fun openSenderTarget(sender: Sender) {
        // Dispatches on the sender's type name: pages by sender id, users by sender id with home
        // recreated, and workspaces by slug. Any other type name does nothing. The page and
        // workspace branches throw when their feature is off, and the user branch throws when the
        // matching profile permission is missing.
        when(sender.typeName) {
            "page" -> openEvtaRiaDetail(sender.senderId)
            "user" -> openContactDetailsById(sender.senderId, true)
            "workspace" -> openCommunityDetails(sender.slug)
        }
    }

    fun openChannelDetails(channelId: String, recreateHomeActivity: Boolean) {
        val intent = Intent(activity, ChannelSingleDetailsActivity::class.java)
        intent.putExtra("channelId", channelId)
        // The flag is passed on so the details screen can decide whether to rebuild home behind
        // itself.
        intent.putExtra("recreateHomeActivity", recreateHomeActivity)
        activity.startActivity(intent)
    }

    fun openSubComments(parentComment: String?, showFreezeComments: Boolean?, allowWritingComments: Boolean?, headerCommentUserSlug: String?, headerCommentUserId: String?) {
        val intent = Intent(activity, SubCommentActivity::class.java)
        intent.putExtra("parentComment", parentComment)
        // These Booleans are nullable, so putExtra resolves to the Serializable overload. The
        // screen must read them with getSerializableExtra rather than getBooleanExtra, and a null
        // is stored as a null extra.
        intent.putExtra("showFreezeComments", showFreezeComments)
        intent.putExtra("allowWritingComments", allowWritingComments)
        intent.putExtra("headerCommentUserSlug", headerCommentUserSlug)
        intent.putExtra("headerCommentUserId", headerCommentUserId)

        activity.startActivity(intent)
    }

    fun openTimelineDetails(timelineItemId: String) {
        val intent = Intent(activity, TimelineDetailsActivity::class.java)
        intent.putExtra("timelineItemId", timelineItemId)
        activity.startActivity(intent)
    }

    fun openWebLogin(loginUrl: String?) {
        val intent = Intent(activity, WebLoginActivity::class.java)
        // A null, empty or whitespace-only URL is left out entirely, so the login screen finds no
        // extra_login_url key.
        if (loginUrl != null && !loginUrl.isBlank()) {
            intent.putExtra("extra_login_url", loginUrl)
        }
        activity.startActivity(intent)
    }

    fun openWikiArticle(wikiArticleId: String, wikiAppId: String, senderId: String) {
        val intent = Intent(activity, WikiAppActivity::class.java)
        // The article id travels under wikiAppClickedWikiId; together with the app id and sender
        // id, the wiki screen can open the app and then the article.
        intent.putExtra("wikiAppClickedWikiId", wikiArticleId)
        intent.putExtra("wikiAppId", wikiAppId)
        intent.putExtra("senderId", senderId)
        activity.startActivity(intent)
    }

    /** An article picked in a wiki widget: its wiki app is the one the href names after /apps/wiki/. */
    @Suppress("UNUSED_PARAMETER")
    fun openWikiArticle(root: ViewGroup, articleId: String, senderId: String, senderHref: String, transitionViews: List<View>) =
        openWikiArticle(articleId, app.common2.getWikiPageId(senderHref), senderId)

    /** A long press on a liked target (article, file, timeline item) lists who liked it. */
    fun onTargetLongClick(fragment: Fragment, targetType: TargetTypeEnum, id: String) =
        showLikesDialogFromFragment(fragment, targetType, id)

    /**
     * Activity counterpart of onTargetLongClick: the sheet goes on the activity's support fragment
     * manager instead of a fragment's child manager.
     */
    fun onTargetLongClickFromActivity(activity: AppCompatActivity, targetType: TargetTypeEnum, id: String) =
        showLikesDialogFromActivity(activity, targetType, id)

    fun openInBrowser(url: String) {
        try {
            // NEW_TASK lets the view intent start outside the current task. Any exception,
            // including when no browser is installed, is logged and not rethrown, so callers never
            // see a failure.
            activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        } catch (e: Exception) {
            Logger2.log("Could not be opened in browser")
        }
    }

    fun openInCustomTab(url: String) {
        try {
            // The custom tab toolbar takes the app's dark primary colour. Failures are logged and
            // swallowed in the same way as in openInBrowser.
            val customTabsIntent = CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark)).build()
            customTabsIntent.launchUrl(activity, Uri.parse(url))
        } catch (e: Exception) {
            Logger2.log("Could not be opened in browser")
        }

    }

    fun showLikesDialogFromFragment(fragment: Fragment, targetType: TargetTypeEnum, id: String) {
        // The child fragment manager ties the sheet to that fragment, so the sheet is destroyed
        // together with it.
        showLikesDialog(fragment.childFragmentManager, targetType, id)
    }

    private fun showLikesDialog(fragmentManager: FragmentManager, targetType: TargetTypeEnum, targetId: String) {
        val targetTypeString = targetType.value
        // The sheet receives the target type's string value under key_type and the id under
        // key_id. It is added without a container view, the usual way to show a dialog fragment,
        // and commit schedules the transaction rather than running it at once.
        val likesDialogFragment = LikesBottomSheetFragment().apply { arguments = bundleOf("key_type" to targetTypeString, "key_id" to targetId) }
        fragmentManager.beginTransaction().apply {
            add(likesDialogFragment, "LikesDialogFragment")
            commit()
        }
    }

    fun showLikesDialogFromActivity(activity: AppCompatActivity, targetType: TargetTypeEnum, id: String) {
        showLikesDialog(activity.supportFragmentManager, targetType, id)
    }

    fun buildAppBlogUrl(payload: NotificationTargetParamsResponse?) =
            "https://${sharedPrefsStorage.domain}/${payload?.senderType}s/${payload?.senderId}/apps/blog/${payload?.appId}/view/${payload?.id}"

    /**
     * The author's slug selects the workspace whose requested-members list is addressed; a null
     * author yields "null" in its place.
     */
    fun buildWorkspaceMembersUrl(payload: NotificationAuthorResponse?) =
            "https://${sharedPrefsStorage.domain}/workspaces/${payload?.slug}/members/requested"

    /**
     * Only the file name is URL-encoded as UTF-8, so "Q3 report.pdf" becomes Q3+report.pdf because
     * URLEncoder writes spaces as plus. A null name becomes the text "null", and the sender and
     * file ids go in raw.
     */
    fun buildDocumentUrl(documentMoreOption: DocumentMoreOption) =
            "https://${sharedPrefsStorage.domain}/files/${documentMoreOption.senderId}/${documentMoreOption.fileId}/" + "${documentMoreOption.fileName?.let { URLEncoder.encode(it, "UTF-8") }}"

    /**
     * A null event id becomes the text "null" at the end of the path.
     */
    fun buildEventUrl(eventId: String?) =
            "https://${sharedPrefsStorage?.domain}/events/$eventId"

    /**
     * Unlike buildDocumentUrl, this address has no file name segment and takes a non-null payload.
     */
    fun buildFileUrl(payload: NotificationTargetParamsResponse) =
            "https://${sharedPrefsStorage.domain}/files/${payload.senderId}/${payload.id}"

    fun buildTimelineItemUrl(payload: NotificationTargetParamsResponse) =
            "https://${sharedPrefsStorage.domain}/timeline/item/${payload.id}"

    fun buildWikiListUrl(payload: NotificationTargetParamsResponse?) =
            "https://${sharedPrefsStorage.domain}/${payload?.senderType}s/${payload?.senderId}/apps/wiki/${payload?.appId}/list/view/${payload?.id}"

    /**
     * Built from the article's sender slug and app slug rather than ids, unlike buildWikiListUrl,
     * which uses senderId and appId.
     */
    fun buildWikiListUrlFromParams(params: ArticleParams?) =
            "https://${sharedPrefsStorage.domain}/${params?.senderType}s/${params?.senderSlug}/apps/wiki/${params?.appSlug}/list/view/${params?.id}"

    /** The intent that opens home on [tabToSelect]; the caller starts it. */
    fun openHome(tabToSelect: HomeTab): Intent = createHomeIntent(tabToSelect)

    fun createHomeIntent(tabToSelect: HomeTab): Intent {
        return Intent(activity, HomeActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing home screen in the task, drops the
            // screens above it and hands it this intent instead of recreating it. The tab travels
            // as its ordinal, so the home screen must map the number back using the same enum
            // order.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("key_tab_to_select", tabToSelect.ordinal)
        }
    }

    @SuppressLint("CheckResult")
    /** Opens the chat of [channel] from outside the app (a notification), with home recreated behind it. */
    fun openChat(channel: Channel2) = openChannel(channel, true)

    fun openChannel(channel: Channel2, recreateHomeActivity: Boolean) {
        // The first-page sync for the channel is launched on the model syncer before the intent is
        // built; this method does not wait for it.
        modelSyncer.launch(block = FirstPageSyncCoroutine(syncer = modelSyncer, channelId = channel.channelId))
        // SINGLE channels open the single chat screen, and every other type opens the group
        // screen.
        var intent = Intent(activity, if (channel.type == ChannelType.SINGLE) SingleChannelActivity::class.java else GroupChannelActivity::class.java)
        intent.putExtra("channelId", channel.channelId)
        intent.putExtra("recreateHomeActivity", recreateHomeActivity)
        // When home is to be recreated, startActivities stacks home on the channels tab with the
        // chat on top, so pressing back from the chat lands on the channel list. Otherwise only
        // the chat starts, on top of the current stack.
        if (recreateHomeActivity) {
            val intentChannels = createHomeIntent(HomeTab.CHANNELS)
            activity.startActivities(arrayOf(intentChannels, intent))
        } else {
            activity.startActivity(intent)
        }
    }

    fun openCommunitiesList(showInviteList: Boolean) {
        val intent = Intent(activity, CommunitiesListActivity::class.java)
                .putExtra("showInviteList", showInviteList)
        activity.startActivity(intent)
    }

    fun openCommunityDetails(communityIdOrSlug: String) {
        // Without workspace access, the call throws CantAccessCommunitiesException before any
        // intent exists; the workspace branch of openSenderTarget relies on this check.
        if (!featureManager.hasWorkspacesAccess) {
            throw CantAccessCommunitiesException()
        }
        val intent = Intent(activity, CommunityDetailsActivity::class.java)
        intent.putExtra("communityIdOrSlug", communityIdOrSlug)
        activity.startActivity(intent)
    }

    fun openContactDetailsById(slugOrUserId: String, recreateHomeActivity: Boolean = true) {

        // Callers pass either form, so the profile counts as the user's own when the argument
        // equals either the stored user id or the stored slug.
        val isOwnUser = slugOrUserId == sharedPrefsStorage.userId || slugOrUserId == sharedPrefsStorage.slug

        // Own and other profiles are guarded by separate global permissions
        if (isOwnUser) {
            // Own and other profiles need different permission strings, so a user may be allowed
            // to see colleagues' profiles but not their own, or the reverse.
            if (!featureManager.prefs.globalPermissions.contains("ACCESS_OWN_USER_PROFILE")) {
                throw CantAccessOwnProfile()
            }
        } else {
            if (!featureManager.prefs.globalPermissions.contains("ACCESS_OTHER_USER_PROFILE")) {
                throw CantAccessOtherUserProfile()
            }
        }

        val intent = Intent(activity, ContactDetailsActivity::class.java)
        // The slug or id goes in unchanged, so the details screen may receive either form under
        // contactId.
        intent.putExtra("contactId", slugOrUserId)
        intent.putExtra("recreateHomeActivity", recreateHomeActivity)
        activity.startActivity(intent)
    }

    @SuppressLint("CheckResult")
    fun openContactDetailsQuietly(slugOrUserId: String) {
        // Forwards with home recreated; the permission exceptions of openContactDetailsById still
        // reach the caller.
        openContactDetailsById(slugOrUserId, true)
    }

    fun openCreateTimelineItem(fragment: BaseScreen, recipientIdOrSlug: String, senderName: String?, action: String?, timelineType: String?) {
        val createIntent = Intent(activity, CreateTimelineItemActivity::class.java).apply {
            putExtra("senderId", recipientIdOrSlug)
            putExtra("senderName", senderName)
            putExtra("key_initial_action", action)
            putExtra("timelineType", timelineType)
        }
        // Started from the fragment rather than the activity, so the result with request code 3
        // goes back to that fragment's onActivityResult.
        fragment.startActivityForResult(createIntent, 3)
    }

    fun openDocumentsApp(rootFolderId: String?, senderId: String, documentAppFolderName: String?) {
        val intent = Intent(activity, DocumentsAppActivity::class.java)
        intent.putExtra("rootFolderId", rootFolderId)
        intent.putExtra("senderId", senderId)
        intent.putExtra("documentAppFolderName", documentAppFolderName)
        activity.startActivity(intent)
    }

    fun openEnforceAppUpdate() {
        // The syncer is reset before the update screen takes over. CLEAR_TASK with NEW_TASK then
        // leaves that screen alone in the task, so back cannot return to earlier screens.
        modelSyncer.reset()
        val intent = Intent(activity, EnforceAppUpdateActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun openHome() {
        // Unlike createHomeIntent, this clears the whole task and opens home with no tab extra.
        val intent = Intent(activity, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun openImprint(locale: Locale) {
        val urlLanguage: String
        // Only the German language code gets the de address; every other language falls to en,
        // e.g. Locale.FRENCH gives en and Locale.GERMANY gives de.
        if (locale.language == "de") {
            urlLanguage = "de"
        } else {
            urlLanguage = "en"
        }
        val url = activity.resources.getString(R.string.imprint_url, urlLanguage)
        openInBrowser(url)
    }

    fun openFeedNews(news: News) {
        // Opens home on the feeds tab with the news item under newsItem and fromExternal set to
        // true; openFeedNewsFromExternal builds the same intent.
        val intent = createHomeIntent(HomeTab.FEEDS)
        intent.putExtra("newsItem", news)
        intent.putExtra("fromExternal", true)
        activity.startActivity(intent)
    }

    fun openFeedNewsFromExternal(news: News) {
        val intent = createHomeIntent(HomeTab.FEEDS)
        intent.putExtra("newsItem", news)
        intent.putExtra("fromExternal", true)
        activity.startActivity(intent)
    }

    fun openOnBoarding() {
        // Uses the default finish, so onboarding replaces the whole task.
        val intent = createOnBoardingIntent()
        activity.startActivity(intent)
    }

    fun openOnBoardingFlow() {
        val intent = createOnBoardingIntent()
        activity.startActivity(intent)
    }

    /** Opens the sender's screen: a page, a colleague or a workspace. */
    fun openSender(sender: Sender) = openSenderTarget(sender)

    /** After a login: the start screen routes the signed-in user, in a new task. */
    fun login() {
        // CLEAR_TASK with NEW_TASK leave MainActivity as the only screen, so nothing from before
        // the login stays on the back stack.
        val intent = Intent(activity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun navigateToLogin() = login()

    /** The passcode switch: sets a passcode, or turns the one set off after it is typed. */
    fun securitySettings(flags: Int) {
        // An empty stored encrypted lock password opens the screen in SET_PASSWORD mode, and any
        // non-empty value opens it in DISABLE_PASSWORD mode. The caller's flags pass through
        // unchanged.
        val state = if (sharedPrefsStorage.getEncryptedLockPassword().isEmpty()) "SET_PASSWORD" else "DISABLE_PASSWORD"
        openPasswordScreen(state, flags)
    }

    /**
     * Always opens the screen in set mode, with no intent flags.
     */
    fun changePasscode() = openPasswordScreen("SET_PASSWORD", 0)

    fun openAppStore() = openPlayStore()

    /** The screen of the sender picked in a list. */
    fun show(sender: Sender) = openSenderTarget(sender)

    /** The shareable address of a document. */
    fun createLink(documentMoreOption: DocumentMoreOption) = buildDocumentUrl(documentMoreOption)

    /**
     * Onboarding in a cleared task, through openOnBoarding's default.
     */
    fun openLogin() = openOnBoarding()

    /** A page's detail screen; throws like openEvtaRiaDetail when news is off. */
    fun openPage(pageId: String) = openEvtaRiaDetail(pageId)

    /** An address outside the app, in the browser. */
    fun openLink(url: String) = openInBrowser(url)

    /**
     * Same as openLink: the system browser, with failures logged and swallowed.
     */
    fun openExternal(url: String) = openInBrowser(url)

    /** An address of the tenant, in a custom tab inside the app. */
    fun openUrl(url: String) = openInCustomTab(url)

    /**
     * Forwards with home recreated and the same permission checks.
     */
    fun openContactDetails(slugOrUserId: String) = openContactDetailsById(slugOrUserId)

    fun openProfile(slugOrUserId: String) = openContactDetailsById(slugOrUserId)

    /** The author's profile; the views passed for a shared-element transition are not animated. */
    @Suppress("UNUSED_PARAMETER")
    fun openProfile(root: ViewGroup, userId: String, userName: String?, transitionViews: List<View>) =
        openContactDetailsById(userId)

    /** Opens an address of the tenant in the screen it names; throws when that screen may not be opened. */
    fun open(url: String) = get<UrlNavigator> { parametersOf(activity) }.navigateFromUrl(url)

    /**
     * The full attachment list goes to the photo viewer unchanged, with no attachment flagged
     * selected here.
     */
    fun showImageGallery(attachments: List<Attachment>) = openPhotoDetails(attachments)

    /** The screen of a file picked in a list: its details. */
    fun openScreen(file: FileInfo) = openFileDetails(file)

    /** The address of the article that a timeline item shares. */
    fun articleScreen(params: ArticleParams?) = buildWikiListUrlFromParams(params)

    /** The address of a wiki article that a notification names. */
    fun buildPageUrl(payload: NotificationTargetParamsResponse?) = buildWikiListUrl(payload)

    /** Hands each attachment that has a download address to the system download manager. */
    fun downloadAttachments(attachments: List<Attachment>) {
        // Attachments without a download URL are skipped, and a missing length is passed as 0. A
        // new DownloadHandler on the application context is built for each attachment, so a
        // download keeps going after this activity finishes.
        attachments.forEach { attachment ->
            attachment.downloadUrl?.let { url ->
                DownloadHandler(activity.application).onDownloadStart(url, null, null, attachment.originalMimeType, attachment.length ?: 0L)
            }
        }
    }

    /** A comment's file, through the system download manager; the upload address is not needed. */
    @Suppress("UNUSED_PARAMETER")
    fun downloadFile(downloadUrl: String, upLoadUrl: String?) =
        DownloadHandler(activity.application).onDownloadStart(downloadUrl, null, null, null, 0L)

    private fun openPasswordScreen(passwordState: String, flags: Int) {
        val intent = Intent(activity, SecurityActivity::class.java)
        // Every call sets KEY_SET_INITIAL_PASSWORD, and key_password_state picks the mode.
        // Assigning flags replaces any flags already on the intent, so passing 0 starts the screen
        // with none.
        intent.putExtra(SecurityActivity.KEY_SET_INITIAL_PASSWORD, true)
        intent.putExtra("key_password_state", passwordState)
        intent.flags = flags
        activity.startActivity(intent)
    }
}

/** The same as the member, for the screens that import it beside the navigator. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun AppNavigator.openContactDetails(slugOrUserId: String) = openContactDetailsById(slugOrUserId)

/** The id of [this] channel, as the extras carry it. */
internal val Channel2.channelId: String get() = id

/** The code an app entry names [this] key by. */
internal val AppKey.code: String get() = value
