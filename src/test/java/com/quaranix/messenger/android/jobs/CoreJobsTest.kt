package com.quaranix.messenger.android.jobs

import android.content.Intent
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import app.sync.UploadManager
import backend.profile
import com.quaranix.reisser.engage.android.R
import org.robolectric.Shadows.shadowOf
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import android.net.Uri
import app.channel.store.SessionPrefs
import backend.StubChannel
import backend.TERMS_ID
import backend.acceptedTerms
import backend.analytics
import backend.analyticsStates
import backend.channels
import backend.expireAccessTokens
import backend.home
import backend.like
import backend.markRead
import backend.postComment
import backend.postMessage
import backend.postTimelineItem
import backend.tokenRefreshes
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.os.Bundle
import androidx.work.impl.background.systemjob.SystemJobService
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.printed
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.util.UUID

/** The data layer's and the network layer's jobs, each run from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class])
class CoreJobsTest {
    private val user = Start()

    @org.junit.After
    fun end() = user.end()
    private val backend get() = StubHost.backend

    companion object {
        @JvmStatic @BeforeClass
        fun backend() {
            StubHost.backend
        }
    }

    /** Runs the app until [done] holds (at most [ms]). */
    private fun waitFor(ms: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) user.command("wait 100")
        check(done()) { "timed out" }
    }

    /** Runs [block] off the main thread, as Room requires of the app's own reads. */
    private fun <T> io(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    /** J33: after sign-in the app holds the websocket; a message the stub pushes into a chat of the user is stored. */
    @Test
    fun j33NewMessagePushedOverTheWebsocketIsStored() {
        user.signIn("clara")
        val clara = backend.user("clara")!!
        val ben = backend.user("ben")!!
        waitFor { backend.stomp.subscriptions.any { it.userId == clara.id && it.destination == "/user/topic/messaging" } }
        val channel = StubChannel(UUID.randomUUID().toString(), listOf(clara.id, ben.id), null).also { backend.channels += it }
        val sent = backend.postMessage(channel, ben.id, "Live from Ben")
        val messages = GlobalContext.get().get<CoyoDatabase>().messageDao()
        waitFor { io { messages.findTag(sent["id"] as String) } != null }
        val stored = io { messages.findTag(sent["id"] as String) }!!
        assertEquals("Live from Ben", stored.message)
        assertEquals(channel.id, stored.channelId)
    }


    /** J33: a colleague reads the user's message: the channel update pushed over the websocket stores the colleague's read state. */
    @Test
    fun j33ReadStatePushedOverTheWebsocketIsStored() {
        val clara = backend.user("clara")!!
        val ben = backend.user("ben")!!
        val channel = StubChannel(UUID.randomUUID().toString(), listOf(clara.id, ben.id), null).also { backend.channels += it }
        backend.postMessage(channel, clara.id, "Read me, Ben")
        user.signIn("clara")
        val db = GlobalContext.get().get<CoyoDatabase>()
        val unread = { io { db.query("SELECT count FROM unread_message_count WHERE channelId = ? AND contactId = ?", arrayOf(channel.id, ben.id))
            .use { if (it.moveToFirst()) it.getInt(0) else null } } }
        waitFor(30000) { unread() == 1 }
        waitFor(30000) { backend.stomp.subscriptions.any { it.userId == clara.id && it.destination == "/user/topic/messaging" } }
        backend.markRead(channel, ben.id)
        waitFor(30000) { unread() == 0 }
    }

    /** J33: on an open post, a colleague's comment and like, pushed over the websocket, are stored and shown live. */
    @Test
    fun j33CommentAndLikePushedOnTheOpenPostAreShown() {
        val clara = backend.user("clara")!!
        val ben = backend.user("ben")!!
        val id = backend.postTimelineItem(ben, "J33 post for live comments")["id"] as String
        user.signIn("clara")
        waitFor(30000) { runCatching { user.find("J33 post for live comments") }.isSuccess }
        user.steps("tap commentCount")
        waitFor(30000) { user.top().javaClass.simpleName == "TimelineDetailsActivity" && runCatching { user.find("J33 post for live comments") }.isSuccess }
        for (topic in listOf("/topic/comment", "/topic/like.timeline-item"))
            waitFor(30000) { backend.stomp.subscriptions.any { it.userId == clara.id && it.destination == topic } }
        backend.postComment(ben, mapOf("targetId" to id, "targetType" to "timeline-item", "message" to "J33 live comment", "authorId" to ben.id))
        waitFor(30000) { runCatching { user.find("J33 live comment") }.isSuccess }
        backend.like("timeline-item", id, ben.id)
        waitFor(30000) { (user.find("socialComponentsLikeCount") as android.widget.TextView).text.contains("1") }
        user.steps("back", "wait 500")
    }

    /** Signs [name] in through the tenant's SSO in the browser (as J05 does): the app ends home, holding bearer tokens. */
    private fun signInWithSso(name: String) {
        acceptedTerms[backend.user(name)!!.id] = TERMS_ID
        user.launch()
        user.steps("tap primaryButton", "type domain ${StubHost.domain}", "tap continueButton")
        waitFor(30000) { runCatching { user.find("authProviderButton") }.isSuccess }
        val out = printed { user.steps("tap authProviderButton", "wait 500") }
        val url = Regex("intent leaves the app: .* -> (https://\\S+?)\\)").find(out)?.groupValues?.get(1) ?: error("no browser opened: $out")
        val browser = OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build()
        val page = browser.newCall(Request.Builder().url(url).build()).execute().body!!.string()
        val action = url.toHttpUrl().resolve(Regex("action=\"([^\"]*)\"").find(page)!!.groupValues[1].replace("&amp;", "&"))!!.toString()
        val sent = browser.newCall(Request.Builder().url(action)
            .post(FormBody.Builder().add("username", name).add("password", "$name-secret").build()).build()).execute()
        assertEquals(302, sent.code)
        user.open(Intent(Intent.ACTION_VIEW, Uri.parse(sent.header("Location")!!)).addCategory(Intent.CATEGORY_BROWSABLE))
        waitFor(30000) { user.top().javaClass.simpleName == "HomeActivity" }
    }

    /**
     * Token refresh: after an SSO sign-in the app holds a bearer token pair; when the stub lets the
     * user's access tokens expire, the app's next authorised call (the content language screen's
     * list, then choosing one) gets a 401, the app's token refresh trades the refresh token for a
     * new pair at the token endpoint, stores it and retries, and the call succeeds.
     */
    @Test
    fun tokenRefreshAfterTheAccessTokenExpired() {
        val clara = backend.user("clara")!!
        signInWithSso("clara")
        val prefs = GlobalContext.get().get<SessionPrefs>()
        val access = prefs.getAccessToken()
        val refresh = prefs.getRefreshToken()
        assertEquals(clara.id, backend.accessTokens[access])
        assertEquals(clara.id, backend.refreshTokens[refresh])
        val refreshesBefore = tokenRefreshes[clara.id] ?: 0

        assertTrue(backend.expireAccessTokens(clara.id) > 0)
        assertNull(backend.accessTokens[access])

        user.steps("tap App menu", "wait 1500", "tap menuNavigationSettings", "wait 1500",
            "tap settingsNavigationContentLanguage")
        waitFor(30000) { user.top().javaClass.simpleName == "LanguageActivity" && listOf("English", "Deutsch", "Français").all { runCatching { user.find(it) }.isSuccess } }
        user.steps("tap Deutsch")
        waitFor(30000) { backend.home.userLanguages[clara.id] == "de" }

        // The stub saw the refresh; the app now holds the new, valid pair and is still signed in.
        assertTrue((tokenRefreshes[clara.id] ?: 0) > refreshesBefore)
        assertFalse(backend.refreshTokens.containsKey(refresh))
        assertNotEquals(access, prefs.getAccessToken())
        assertEquals(clara.id, backend.accessTokens[prefs.getAccessToken()])
        assertEquals(clara.id, backend.refreshTokens[prefs.getRefreshToken()])
        assertTrue(prefs.isLoggedIn())
    }

    /**
     * Android's job scheduler starting [job], one of the jobs the app's WorkManager scheduled with
     * it, as it does once the job's time and constraints are met: it starts WorkManager's job service.
     */
    private fun startJob(job: JobInfo) {
        val service = Robolectric.buildService(SystemJobService::class.java).create().get()
        assertTrue(service.onStartJob(JobParameters(null, null, job.id, job.extras, Bundle(), null, 0, false, false, false, null, null, null)))
    }

    /**
     * J21, behind the licence: the instance's analytics integration is not licensed (the stub, as a
     * licence server, never says it is), so with analytics switched on (the app's next process start
     * reads it so and enqueues its AnalyticsTrackingWorker) the app records neither the time in the
     * foreground nor the timeline items opened, and sends nothing.
     */
    @Test
    fun j21AnalyticsStayOffWithoutTheLicence() {
        analyticsStates["analytics"] = true
        try {
            backend.postTimelineItem(backend.user("ben")!!, "J21 post by ben")
            user.signIn("clara")
            user.restart()
            user.launch()
            waitFor(30000) { runCatching { user.find("J21 post by ben") }.isSuccess }
            user.steps("tap commentCount")
            waitFor(30000) { user.top().javaClass.simpleName == "TimelineDetailsActivity" }
            user.steps("wait 1000", "back", "wait 500", "back", "wait 3000")
            val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
            assertTrue(work.getWorkInfosForUniqueWork("TimeTrackingWorker").get().any { it.state == WorkInfo.State.ENQUEUED })
            val db = GlobalContext.get().get<CoyoDatabase>()
            assertTrue(io { runBlocking { db.timedSync().getAllEntries() } }.isEmpty())
            assertTrue(io { runBlocking { db.bookmark().getBookmarks() } }.isEmpty())
            assertTrue(backend.analytics.toString(), backend.analytics.values.all { it.isEmpty() })
        } finally {
            analyticsStates["analytics"] = false
        }
    }

    /**
     * J53, the storage cleanup: at each process start the app enqueues StorageCleanupWorker, which
     * needs an idle device, so WorkManager hands it to Android's job scheduler; when the device is
     * idle, Android starts WorkManager's job service with that job (here the test does, as Android).
     * The worker deletes the attachments and uploads folders an earlier version of the app left.
     */
    @Test
    fun j53StorageCleanupRunsWhenTheDeviceIsIdle() {
        val app = RuntimeEnvironment.getApplication()
        val old = listOf("attachments", "uploads").map { File(app.filesDir, it) }
        old.forEach { File(it, "left-by-an-earlier-version.bin").apply { parentFile!!.mkdirs(); writeText("old") } }
        user.launch()
        // A stored attachment whose file is gone from the device: the cleanup keeps it, without its local copy.
        val attachments = GlobalContext.get().get<CoyoDatabase>().attachmentDao()
        val gone = com.quaranix.messenger.android.io.persistence.data.Attachment(id = "j53-gone", channelId = "j53", name = "gone.pdf", localUri = File(app.filesDir, "gone.pdf").path)
        io { attachments.insertIfAbsent(gone) }
        val jobs = app.getSystemService(JobScheduler::class.java)
        waitFor { jobs.allPendingJobs.any { it.isRequireDeviceIdle } }
        startJob(jobs.allPendingJobs.first { it.isRequireDeviceIdle })
        waitFor { old.none { it.exists() } }
        assertTrue(app.filesDir.exists())
        waitFor { io { runBlocking { attachments.getAttachment("j53-gone") } }?.localUri == null }
        assertEquals(listOf("gone.pdf", null), io { runBlocking { attachments.getAttachment("j53-gone") } }.let { listOf(it?.name, it?.localUri) })
    }

    /**
     * J53, uploads kept alive: the user picks a new avatar on their own profile (the gallery's
     * answer given as Android would) and saves; while the upload runs, the app holds
     * FileTransferService, which shows its transfer notification in the foreground; once the
     * avatar is stored, the app lets the service go.
     */
    @Test
    fun j53AvatarUploadRunsInTheFileTransferService() {
        val app = RuntimeEnvironment.getApplication()
        user.signIn("clara")
        user.steps("tap home_fragment_toolbar_avatar")
        waitFor(30000) { user.top().javaClass.simpleName == "ContactDetailsActivity" && runCatching { user.find("Profile") }.isSuccess }
        user.steps("tap Profile", "wait 1000")
        val uploads = GlobalContext.get().get<UploadManager>()
        user.steps("tap editAvatarButton", "wait 500", "tap changeAvatarOrCoverLayout", "wait 1000")
        val picker = user.top()
        assertEquals("ImagePickerActivity", picker.javaClass.simpleName)
        val photo = File(app.cacheDir, "j53-photo.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(picker).receiveResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor(30000) { picker.isFinishing }
        // A slow network: the stub answers the avatar upload when the test lets it.
        val answer = CountDownLatch(1)
        val dispatcher = backend.server.dispatcher
        backend.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path.orEmpty().contains("/images/avatar")) answer.await(60, TimeUnit.SECONDS)
                return dispatcher.dispatch(request)
            }
        }
        try {
            user.steps("wait 500", "menu menuContactEditSave")
            waitFor(30000) { uploads.isBound }
            val channel = app.getString(R.string.transfer_files_notification_channel_id)
            assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .any { it.channelId == channel && it.flags and Notification.FLAG_FOREGROUND_SERVICE != 0 })
        } finally {
            answer.countDown()
            backend.server.dispatcher = dispatcher
        }
        waitFor(30000) { backend.profile("clara")?.avatar != null && !uploads.isBound }
    }
}

