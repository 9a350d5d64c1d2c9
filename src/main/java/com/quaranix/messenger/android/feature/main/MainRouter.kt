/*
 * Decides which screen follows app start. route checks in order: a set PIN with the app not yet
 * unlocked sends the user to the security screen with the notification payload. An enforced
 * password change on a non-SSO login sends them to onboarding. A logged-in user goes to the chat
 * or news item named by the notification, or else to home, and everyone else goes to onboarding.
 * Rx subscriptions made while routing are kept in one CompositeDisposable that is cleared when the
 * activity reaches ON_DESTROY.
 */
package com.quaranix.messenger.android.feature.main

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.channel.MultiFunction.Companion.UNWRAP_RESPONSE_FIRST
import app.repository3.ChannelRepository
import app.repository3.ChannelResultHandler
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import app.persistence.dao.TaskDao
import app.error.ErrorHandler
import app.settings.AppLockTimeOutDelegate
import app.model.News
import app.channel.store.SessionPrefs
import base.BaseActivity
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.HomeTab
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.io.model.receive.EventType
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class MainRouter(
    activity: BaseActivity,
    val navigator: AppNavigator,
    private val channelsRepository: ChannelRepository,
    private val sharedPrefsStorage: SessionPrefs,
    private val notificationPayload: FirebasePayload?,
    private val errorHandler: ErrorHandler,
    private val channelDao: TaskDao,
    private val appLockTimeOutDelegate: AppLockTimeOutDelegate
) : LifecycleObserver {

    /**
     * Holds the subscriptions made in route so clear can dispose them.
     */
    private val disposables = CompositeDisposable()

    init {
        activity.lifecycle.addObserver(this)
    }

    fun route() {
        // `!= true` treats a null unlock state as still locked.
        if (appLockTimeOutDelegate.appUnlocked.value != true && appLockTimeOutDelegate.isPinSet) {
            navigator.openSecurity(isInitialUnlockFromNotification = true, notificationPayload = notificationPayload)
        } else if (sharedPrefsStorage.isLoggedIn && !sharedPrefsStorage.isSsoLogin && sharedPrefsStorage.isPasswordChangeEnforced) {
            navigator.openOnBoarding()
        } else if (sharedPrefsStorage.isLoggedIn) {
            notificationPayload?.let { payload ->
                when (payload.eventType) {
                    EventType.CHAT_MESSAGE_CREATED -> {
                        // Null when the payload has no target or no "id" param; then the chat
                        // branch is skipped and home opens.
                        val channelId = payload.target?.params?.get("id")
                        channelId?.let {
                            // Fetches the channel from the server so the local channel store emits
                            // it; the result itself is ignored and only errors are reported.
                            disposables += channelsRepository
                                .getChannel(channelId)
                                .subscribe({}, errorHandler::handle)
                            // take(1) opens the chat once.
                            disposables += channelDao
                                .getChannel(channelId)
                                .take(1L)
                                .subscribe({ navigator.openChat(it) }, errorHandler::handle)
                            // Returning skips the default home launch at the end.
                            return
                        }
                    }
                    EventType.BLOG_ARTICLE_PUBLISHED -> {
                        // Starts empty so that, with neither a target nor affected objects, the id
                        // lookup below yields null and home opens normally.
                        var params: Map<String, String>? = emptyMap()
                        if (payload.target != null)
                            params = payload.target.params
                        else if (payload.affectedObjects != null)
                            // Only the first affected object's params are used.
                            params = payload.affectedObjects[0].params
                        if (params != null) {
                            val id = params["id"]
                            if (id != null) {
                                val newsItem = News(id, params["appId"], params["senderId"])
                                // openHome returns the Intent, the news item and a
                                // from-notification flag are added to it, and then this activity
                                // starts it.
                                navigator.openHome(HomeTab.FEEDS).apply {
                                    putExtra("newsItem", newsItem)
                                    putExtra("fromNotification", true)
                                }.also {
                                        intent -> navigator.activity.startActivity(intent)
                                }
                                return
                            }
                        }
                    }
                    else -> Unit
                }
            }
            // Reached with no payload, another event type, or a payload missing its id.
            navigator.activity.startActivity(Intent(navigator.activity, HomeActivity::class.java))
        } else {
            navigator.activity.startActivity(Intent(navigator.activity, OnBoardingActivity::class.java))
        }
    }

    /**
     * On ON_DESTROY this disposes any pending channel fetch and the chat-opening subscription.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        disposables.clear()
    }

}

/**
 * Fetches the channel from the server and stores it, so that the channel store emits it. A member
 * of the repository with this name, once it has one, takes precedence.
 */
@Suppress("UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER")
private fun ChannelRepository.getChannel(channelId: String): Single<ChannelResponse> =
    coyoApiInterface.getChannel(channelId).flatMap { UNWRAP_RESPONSE_FIRST.apply(it) as Single<ChannelResponse> }.doOnSuccess(ChannelResultHandler(this, 3))
