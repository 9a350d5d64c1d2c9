// The start (README "Start the app"): boots the app under Robolectric the way Android starts it,
// with the stub backend on this machine, and lets a user drive it from standard input.
package com.quaranix.messenger.android

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common2.ActivityLifecycleSyncer
import app.crypto.AndroidPbeKeys
import backend.StubBackend
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import javax.net.ssl.SSLContext
import java.time.Duration
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class, Start.MicrophoneHost::class])
class Start {
    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<Activity>>()
    private val stopped = HashSet<ActivityController<Activity>>()
    /** Finished activities, with when they finished: Android destroys one a moment later (the system answers over IPC). */
    private val ending = LinkedHashMap<ActivityController<Activity>, Long>()
    private var lastToast: CharSequence? = null

    private var interactive = false

    @Test
    fun session() {
        interactive = true
        validated = true
        // The microphone's recordings (see MicrophoneHost) play 3 s long.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0) }
        launch()
        print(screen())
        for (line in generateSequence(::readLine)) {
            if (line.trim() == "quit") break
            if (line.trim() == "screen") { print(screen()); continue }
            try {
                command(line)
                println("ok")
            } catch (e: Exception) {
                println("error: $e")
            }
        }
    }

    private var providersInstalled = false

    /** Whether the host's network counts as validated (see [restart]). */
    private var validated = false

    /** Boots to the launcher activity, with the host online (the start's phone on Wi-Fi, as at a desk). */
    internal fun launch() {
        // The previous test's app, where its test did not end it (see [end]): its activities go, so its observers get nothing more.
        last?.takeIf { it !== this }?.let { old ->
            (old.stack.asReversed() + old.ending.keys).forEach { c -> runCatching { c.pause().stop().destroy() } }
            forgetFileProviders()
        }
        // Also where the last app was ended: its leftover work may have built a Glide (or failed to) meanwhile.
        forgetGlide()
        last = this
        online(app, validated, wifi = interactive)
        if (!providersInstalled) installProviders()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity in the manifest"))
        run(0)
    }

    /**
     * The test's app ends as its process would, within its own test: its activities are destroyed while its
     * application still stands (their observers get nothing more), the stub closes its sockets as the process's end would
     * cut them (the next test's pushes would reach its socket service, whose lazily injected parts come from the next
     * app's Koin), and Glide's and FileProvider's roots go.
     */
    internal fun end() {
        interactive = false
        StubHost.backend.stomp.subscriptions.run { map { it.socket }.distinct().forEach { it.close(1001, "") }; clear() }
        stack.asReversed().forEach { c -> runCatching { if (!stopped.remove(c)) c.pause().stop(); c.destroy() } }
        ending.keys.forEach { runCatching { it.destroy() } }
        stack.clear()
        ending.clear()
        run(0)
        forgetGlide()
        forgetFileProviders()
    }

    /** One command as the user types it (README), then the main looper runs. */
    internal fun command(line: String) {
        val (cmd, arg) = line.trim().split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
        when (cmd) {
            "" -> return
            // A disabled view takes the touch and does nothing, as on a device; a row of a list view (a dialog's choices) is chosen by its list.
            "tap" -> clickable(find(arg)).let { v -> (v.parent as? android.widget.AbsListView)?.takeIf { !v.isClickable }?.run { performItemClick(v, getPositionForView(v), getItemIdAtPosition(getPositionForView(v))) }
                ?: if (v.isEnabled) v.performClick() else println("(not enabled)") }
            "longtap" -> clickable(find(arg)).let { if (it.isEnabled) it.performLongClick() else println("(not enabled)") }
            // A finger on a link inside a text (a ClickableSpan) by the link's text.
            "link" -> link(arg)
            // Pulls the named list (or the refresh layout around it) down to refresh, as the layout hands a pull to its listener.
            "pull" -> generateSequence(find(arg)) { it.parent as? View }.filterIsInstance<SwipeRefreshLayout>().first().let { layout ->
                layout.isRefreshing = true
                (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener?)?.onRefresh() }
            // A finger swipes the list row holding the named view up (or down) across its list, or the named pager left (or right) across itself, in a few moves.
            "swipe" -> arg.split(" ").let { a -> val side = a.getOrNull(1) == "left" || a.getOrNull(1) == "right"
                (if (side) find(a[0]).let { it to it } else generateSequence(find(a[0])) { it.parent as? View }.zipWithNext().first { it.second is androidx.recyclerview.widget.RecyclerView }).let { (row, list) ->
                val t = android.os.SystemClock.uptimeMillis()
                val d = (if (side) list.width else list.height) * if (a.getOrNull(1) == "down" || a.getOrNull(1) == "right") 1f else -1f
                // from the row's middle (the pager's), down, three moves, up (MotionEvent's actions 0, 2, 1)
                val (x, y) = if (side) list.width / 2f to list.height / 2f else row.left + row.width / 2f to row.top + row.height / 2f
                listOf(0f, 0.25f, 0.6f, 1f, 1f).forEachIndexed { i, f -> list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16L * i,
                    if (i == 0) 0 else if (i == 4) 1 else 2, x + if (side) f * d else 0f, y + if (side) 0f else f * d, 0)) } } }
            // Scrolls the named list (or view) by its height, down or up.
            "scroll" -> arg.split(" ").let { a -> find(a[0]).let { it.scrollBy(0, if (a.getOrNull(1) == "up") -it.height else it.height) } }
            // Typed as on a keyboard into the field named by the first words (its id, or its label: "Phone"): the cursor at the end of the text (mention suggestions follow it).
            "type" -> arg.split(" ").let { w -> (1..w.size).firstOrNull { n -> runCatching { find(w.take(n).joinToString(" ")) }.isSuccess }?.let { n ->
                (find(w.take(n).joinToString(" ")) as EditText).run { setText(""); append(w.drop(n).joinToString(" ")) } } ?: find(w[0]) }
            // The keyboard's action key (search, go, done) in a text field, as the field's editor action.
            "enter" -> (find(arg) as TextView).let { it.onEditorAction((it.imeOptions and android.view.inputmethod.EditorInfo.IME_MASK_ACTION).takeIf { a -> a > 1 } ?: android.view.inputmethod.EditorInfo.IME_ACTION_DONE) }
            "menu" -> menuItems().firstOrNull { (m, i) -> idName(i.itemId) == arg || i.title?.toString() == arg }?.let { (m, i) -> m.performIdentifierAction(i.itemId, 0) }
                ?: error("no visible menu item '$arg'")
            // The back key, as Android hands it to the focused window (a dialog's, a sheet's or the activity's): to its views before the keyboard (a search field's), then to the window.
            "back" -> roots().first { ((it.layoutParams as? android.view.WindowManager.LayoutParams)?.flags ?: 0) and android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 }.let { w ->
                listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP).forEach { a -> android.view.KeyEvent(a, android.view.KeyEvent.KEYCODE_BACK).let { w.dispatchKeyEventPreIme(it) || w.dispatchKeyEvent(it) } } }
            "shot" -> shot(File(arg))
            "wait" -> run(arg.toLong())
            // The other app that the last leaving intent opened hands back [arg] (a URI) as its result.
            "pick" -> shadowOf(top()).receiveResult(left ?: error("no intent left the app"), Activity.RESULT_OK, Intent().setData(android.net.Uri.parse(arg)))
            // The user comes back from the other app that the last leaving intent opened: the app's top activity, covered meanwhile, resumes.
            "return" -> stack.last().let { c -> c.pause().stop(); c.restart().resume() }
            // The user allows what the system's permission dialog asks for last; Android hands the answer to the activity.
            "allow" -> shadowOf(top()).lastRequestedPermission?.let { r -> shadowOf(app).grantPermissions(*r.requestedPermissions)
                top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size)) } ?: error("no permission asked for")
            // Another app hands the app an intent: a link opened (a deep link, the SSO callback), a text shared, a push message (its data as a JSON object).
            "open" -> open(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE))
            // `share file <path or URI> <type>`: a file (a photo, a document) handed over as a stream of that type.
            "share" -> open(Intent(Intent.ACTION_SEND).setPackage(app.packageName).apply { if (!arg.startsWith("file ")) setType("text/plain").putExtra(Intent.EXTRA_TEXT, arg)
                else arg.removePrefix("file ").substringBeforeLast(" ").let { setType(arg.substringAfterLast(" ")).putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(it).takeIf { u -> u.scheme != null } ?: android.net.Uri.fromFile(File(it))) } })
            "push" -> app.startService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName).also { i ->
                org.json.JSONObject(arg).let { o -> o.keys().forEach { i.putExtra(it, o.getString(it)) } } })
            // The user taps the notification with that title: its content intent is sent.
            "notification" -> notifications().lastOrNull { shadowOf(it).contentTitle?.toString() == arg }?.contentIntent?.send() ?: error("no notification '$arg'")
            "network" -> network(arg == "on")
            // The process ends and starts again (no activity meanwhile is not the app closing), then the launcher activity.
            "restart" -> { val user = interactive; interactive = false; restart(); interactive = user; launch() }
            else -> error("? commands: tap, longtap, link, type, enter, menu, pull, swipe, scroll, back, pick, return, allow, open, share, push, notification, network, restart, screen, shot, wait, quit")
        }
        run(0)
    }

    /** Runs the user's [lines] one after another; on a failure, prints the screen the user saw. */
    internal fun steps(vararg lines: String) {
        for (line in lines) {
            try {
                command(line)
            } catch (e: Throwable) {
                println("== at '$line':\n" + runCatching { screen() }.getOrElse { it.toString() })
                throw e
            }
        }
    }

    /**
     * The app's process ends and a new one starts on the same stored data (preferences, databases,
     * files), as when Android has ended the app in the background and it is started again: its
     * activities and services go, and the application starts anew (Application.onCreate: Koin,
     * WorkManager and the periodic work it enqueues). Robolectric keeps one Application object per
     * test, so that object is started again as a new one; the lifecycle callbacks the app registers
     * at its start are taken off first, as a new process has none. The host's network is up and validated (Android
     * checked that it reaches the internet), as WorkManager's network constraint asks.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    internal fun restart() {
        stack.asReversed().forEach { c -> runCatching { if (!stopped.remove(c)) c.pause().stop(); c.destroy() } }
        ending.keys.forEach { runCatching { it.destroy() } }
        ending.clear()
        stack.clear()
        stopped.clear()
        services.keys.filter { it.first === app }.forEach { key -> services.remove(key)?.let { runCatching { it.onDestroy() } } }
        bound.clear()
        // Its work ends with it (beside the new app's, a queued message or upload was sent twice): the executors of its WorkManager
        // and its Koin take no more work, its coroutine scopes end, its HTTP calls are cut.
        val koin = GlobalContext.get()
        (koin.instanceRegistry.instances.values.distinct().filter { it.isCreated() }.map { it.get(org.koin.core.instance.InstanceContext(koin, koin.scopeRegistry.rootScope)) } +
            (androidx.work.WorkManager.getInstance(app) as androidx.work.impl.WorkManagerImpl).configuration.run { listOf(executor, taskExecutor) }).forEach {
            (it as? java.util.concurrent.ThreadPoolExecutor)?.rejectedExecutionHandler = java.util.concurrent.ThreadPoolExecutor.DiscardPolicy()
            (it as? java.util.concurrent.ExecutorService)?.shutdownNow(); (it as? okhttp3.OkHttpClient)?.dispatcher?.cancelAll(); (it as? kotlinx.coroutines.CoroutineScope)?.coroutineContext?.get(kotlinx.coroutines.Job)?.cancel() }
        runCatching { app.unregisterActivityLifecycleCallbacks(GlobalContext.get().get<ActivityLifecycleSyncer>()) }
        validated = true
        online(app, validated, wifi = interactive)
        // A new process has a new Application object: this one's fields start anew as a newly made
        // object of its class has them (its lazy properties unresolved), and its class's static
        // fields that the constructor pointed at the new object point back at this one.
        val fresh = app.javaClass.getDeclaredConstructor().newInstance()
        for (f in app.javaClass.declaredFields) {
            f.isAccessible = true
            if (!java.lang.reflect.Modifier.isStatic(f.modifiers)) f.set(app, f.get(fresh))
            else if (f.get(null) === fresh) f.set(null, app)
        }
        app.onCreate()
        run(0)
    }

    /** Creates the content providers the manifest declares, as Android does when it starts the app's process. */
    private fun installProviders() {
        providersInstalled = true
        @Suppress("DEPRECATION")
        val providers = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            try {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(info.name) as Class<android.content.ContentProvider>).create(info)
            } catch (e: Exception) {
                println("(provider ${info.name} not started: $e)")
            }
        }
    }

    /** The last intent that left the app (to another app, such as a picker). */
    private var left: Intent? = null

    /** The request codes of the app's starts (the intent as started), and who gets each started activity's result when it finishes. */
    private val requests = HashMap<Intent, Int>()
    private val callers = HashMap<ActivityController<Activity>, Pair<Activity, Intent>>()

    /** Starts an activity of this app as Android would, or reports an intent that leaves it. */
    internal fun open(intent: Intent) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != app.packageName) left = intent
        if (info == null || info.packageName != app.packageName) return println("(intent leaves the app: $intent${intent.dataString?.let { " -> $it" } ?: ""})")
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.get().finish() }
        val existing = stack.indexOfLast { it.get().javaClass.name == info.name && !it.get().isFinishing }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && existing >= 0) {
            stack.drop(existing + 1).forEach { it.get().finish() }
            if (intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) return run { stack[existing].newIntent(intent) }
            stack[existing].get().finish()
        }
        stack.lastOrNull()?.takeUnless { it.get().isFinishing }?.let { stopped += it.pause().stop() }
        @Suppress("UNCHECKED_CAST") val cls = Class.forName(info.name) as Class<Activity>
        // An activity that finishes in onCreate goes straight to onDestroy on Android (Activity.onCreate's
        // contract): it is neither started nor resumed, so its observers of started state never run.
        val created = Robolectric.buildActivity(cls, Intent(intent).setClassName(app, info.name)).create()
        stack.lastOrNull()?.takeIf { (requests.remove(intent) ?: -1) >= 0 }?.let { callers[created] = it.get() to intent }
        stack += if (created.get().isFinishing) created.also { stopped += it } else created.start().postCreate(null).resume().visible()
        println("[${cls.simpleName}]")
    }

    /** Runs the main looper for [ms] (letting background threads work), then the started and finished activities. */
    internal fun run(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (ms > 0 || stack.isEmpty()) Thread.sleep(10)
            // Robolectric hands back the most recent start first: open them in the order they were made (startActivities).
            (stack.lastOrNull() ?: ending.keys.lastOrNull())?.let { a -> generateSequence { shadowOf(a.get()).nextStartedActivityForResult }.forEach { requests[it.intent] = it.requestCode } }
            generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed().forEach(::open)
            while (true) shadowOf(app).nextStartedService?.let { service(it)?.onStartCommand(it, 0, 0) } ?: break
            val finished = stack.filter { it.get().isFinishing }
            finished.forEach { c -> stack.remove(c); if (!stopped.remove(c)) c.pause().stop(); ending[c] = System.currentTimeMillis()
                // Android hands the result of an activity started for one to the activity that started it.
                callers.remove(c)?.let { (caller, intent) -> shadowOf(caller).receiveResult(intent, shadowOf(c.get()).resultCode, shadowOf(c.get()).resultIntent) } }
            ending.filterValues { System.currentTimeMillis() - it >= 300 }.keys.forEach { ending.remove(it); it.destroy() }
            stack.lastOrNull()?.takeIf { stopped.remove(it) }?.restart()?.resume()
            ShadowToast.getTextOfLatestToast()?.takeIf { it !== lastToast }?.let { lastToast = it; println("(toast: $it)") }
            notifications().filter { seen.add(it) }.forEach { println("(notification: ${shadowOf(it).contentTitle}: ${shadowOf(it).contentText})") }
            // A device draws a frame (at most every 16 ms) when a shown window has changed: a fade (Glide's cross-fade) runs only as it is drawn.
            if (ms > 0 && stack.isNotEmpty() && System.currentTimeMillis() - drawn >= 16) { drawn = System.currentTimeMillis(); roots().filter { it.isDirty && it.width > 0 && it.height > 0 }.forEach(::frame) }
            // An empty stack for a moment (one activity finished, the next about to start) is not the app closing.
        } while (System.currentTimeMillis() < end || stack.isEmpty() && interactive && System.currentTimeMillis() < end + 3000)
        if (stack.isEmpty() && interactive) { println("(the app has closed)"); exitProcess(0) }
    }

    internal fun top(): Activity = stack.last().get()

    /** The bitmap the shown windows are drawn into between commands (see [run]), and when they were last drawn. */
    private var frame: Bitmap? = null
    private var drawn = 0L

    private fun frame(root: View) {
        val bitmap = frame?.takeIf { it.width >= root.width && it.height >= root.height }
            ?: Bitmap.createBitmap(maxOf(root.width, frame?.width ?: 1), maxOf(root.height, frame?.height ?: 1), Bitmap.Config.ARGB_8888).also { frame = it }
        root.draw(Canvas(bitmap))
    }

    /** The notifications the app shows, and those already printed. */
    private fun notifications() = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
    private val seen = HashSet<android.app.Notification>()

    /** The windows the user sees, the topmost first: the top activity's and each shown above it (dialogs, sheets, popups). */
    private fun roots(): List<View> {
        val windows = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(app.getSystemService(android.content.Context.WINDOW_SERVICE)).views
        val others = (stack + ending.keys).mapNotNull { it.get().window.peekDecorView() } - top().window.decorView
        return windows.drop(windows.indexOf(top().window.decorView) + 1).filter { it !in others && it.visibility == View.VISIBLE }.reversed() + top().window.decorView
    }

    private fun idName(v: View): String? = idName(v.id)

    // Ids of the app's and its libraries' resources (0x7f) and of Android's (0x01); others are made at run time (a profile field's).
    private fun idName(id: Int): String? = if (id == View.NO_ID || id ushr 24 != 0x7f && id ushr 24 != 1) null else runCatching { app.resources.getResourceEntryName(id) }.getOrNull()

    /** The visible items of the menus shown (a toolbar's, its overflow's, an action mode's) and the activity's options menu. */
    private fun menuItems(): List<Pair<android.view.Menu, android.view.MenuItem>> =
        (roots().flatMap { shown(it).toList() }.mapNotNull { (it as? androidx.appcompat.widget.ActionMenuView)?.menu ?: (it as? android.widget.ActionMenuView)?.menu } + listOfNotNull(shadowOf(top()).optionsMenu))
            .distinct().flatMap { m -> (0 until m.size()).map { m to m.getItem(it) } }.filter { it.second.isVisible }

    /** Taps the link [text] inside a shown text as a finger on it would: the link's span clicks for its text view. */
    private fun link(text: String) {
        for (v in roots().flatMap { shown(it).toList() }) {
            val s = (v as? TextView)?.text as? android.text.Spanned ?: continue
            val span = s.getSpans(0, s.length, android.text.style.ClickableSpan::class.java).firstOrNull { s.substring(s.getSpanStart(it), s.getSpanEnd(it)) == text } ?: continue
            // A finger on the link's middle: the text's own touch handling (its link movement method) decides what the tap opens.
            val layout = v.layout ?: return span.onClick(v)
            val at = (s.getSpanStart(span) + s.getSpanEnd(span)) / 2
            val x = layout.getPrimaryHorizontal(at) + v.totalPaddingLeft - v.scrollX
            val y = layout.getLineForOffset(at).let { (layout.getLineTop(it) + layout.getLineBottom(it)) / 2f } + v.totalPaddingTop - v.scrollY
            val t = android.os.SystemClock.uptimeMillis()
            for (a in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) android.view.MotionEvent.obtain(t, t + 50L * a, a, x, y, 0).let { v.dispatchTouchEvent(it); it.recycle() }
            return
        }
        error("no link '$text'")
    }

    /** The network the phone had before it went off. */
    private var lost: android.net.NetworkInfo? = null

    /** The phone's network goes off or comes back on: the app's checks and its network callbacks see it; the stub is out of reach meanwhile. */
    private fun network(on: Boolean) {
        val manager = app.getSystemService(android.net.ConnectivityManager::class.java)
        val before = manager.activeNetwork
        offline = !on
        if (on) lost?.let { shadowOf(manager).setActiveNetworkInfo(it); online(app, validated, wifi = interactive) }
        else { lost = manager.activeNetworkInfo; shadowOf(manager).setActiveNetworkInfo(null) }
        shadowOf(manager).networkCallbacks.forEach { callback -> if (!on) before?.let(callback::onLost)
            else manager.activeNetwork?.let { callback.onAvailable(it); callback.onCapabilitiesChanged(it, manager.getNetworkCapabilities(it)!!) } }
    }

    private fun shown(root: View): Sequence<View> = sequence {
        if (root.visibility != View.VISIBLE) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(shown(root.getChildAt(i)))
    }

    internal fun find(key: String): View = roots().asSequence().flatMap { shown(it) }.firstOrNull { named(it, key) }
        // "<control> in <row>": the control in the row that shows that text (rows whose controls share one id).
        ?: key.split(" in ", limit = 2).takeIf { it.size == 2 }?.let { (control, row) -> generateSequence(find(row)) { it.parent as? View }.firstNotNullOfOrNull { r -> shown(r).firstOrNull { named(it, control) } } }
        ?: error("no visible view '$key'")

    /** Whether the user names [v] by [key]: its id name, its text, its hint (a field's label), or its description. */
    private fun named(v: View, key: String) =
        idName(v) == key || (v as? TextView)?.text?.toString() == key || (v as? TextView)?.hint?.toString() == key || v.contentDescription?.toString() == key

    private fun clickable(v: View): View = generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable || it.isLongClickable || it.parent is android.widget.AbsListView } ?: v

    internal fun screen(): String = buildString {
        append("== ${top().javaClass.simpleName} ${top().title ?: ""}\n")
        fun dump(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            val tv = v as? TextView
            val text = listOfNotNull(tv?.text?.takeIf { it.isNotEmpty() }?.let { "\"$it\"" }, tv?.hint?.let { "hint=\"$it\"" }).joinToString(" ").ifEmpty { null }
            val label = listOfNotNull(v.javaClass.simpleName, idName(v)?.let { "#$it" }, text,
                v.contentDescription?.let { "desc=\"$it\"" }, "[tap]".takeIf { v.isClickable }).joinToString(" ")
            append("  ".repeat(depth)).append(label).append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
        }
        roots().forEach { dump(it, 0) }
        menuItems().takeIf { it.isNotEmpty() }?.let { items -> append("menu: ").append(items.joinToString { (_, i) -> "\"${i.title}\"" + (idName(i.itemId)?.let { " #$it" } ?: "") }).append('\n') }
    }

    private fun shot(file: File) {
        val root = roots().first()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("(saved ${file.absolutePath})")
    }

    /** As on Android, a finishing activity is not relaunched by recreate(). */
    @Implements(Activity::class)
    class RecreateHost : org.robolectric.shadows.ShadowActivity() {
        @Implementation
        override fun recreate() {
            if (!isFinishing()) super.recreate()
        }
    }

    /** The microphone, as the tests stand in for it: when a recording stops, its file holds what was recorded (the shadow writes none). */
    @Implements(android.media.MediaRecorder::class)
    class MicrophoneHost : org.robolectric.shadows.ShadowMediaRecorder() {
        @Implementation
        override fun stop() {
            outputPath?.let { File(it).writeBytes(ByteArray(4000) { i -> i.toByte() }) }
            super.stop()
        }
    }

    /** The app's services as Android runs them: created on the first start or bind, bound through onBind. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    class ServiceHost : ShadowContextImpl() {
        @Implementation
        override fun bindService(intent: Intent, conn: ServiceConnection, flags: Int): Boolean {
            val service = service(intent) ?: return super.bindService(intent, conn, flags)
            val binder = service.onBind(intent)
            bound[conn] = service to intent
            Handler(Looper.getMainLooper()).post { conn.onServiceConnected(ComponentName(service, service.javaClass), binder) }
            return true
        }

        @Implementation
        override fun unbindService(conn: ServiceConnection) {
            bound.remove(conn)?.let { (service, intent) -> service.onUnbind(intent) } ?: super.unbindService(conn)
        }
    }

    companion object {
        private var last: Start? = null

        /** The host has the internet: Robolectric's default network lacks the capability; on [wifi], unmetered. */
        fun online(app: android.app.Application, validated: Boolean = false, wifi: Boolean = false) {
            val manager = app.getSystemService(android.net.ConnectivityManager::class.java)
            if (wifi) shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED))
            val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
            if (validated) shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            if (wifi) shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            if (wifi) shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        }

        /**
         * Whether the phone's network is off (the `network` command): the stub then drops each request, as out of reach. A system
         * property, which the start's stub (outside Robolectric's class loader, which has its own copy of this class) reads too.
         */
        private var offline get() = System.getProperty("start.offline") == "true"; set(off) { System.setProperty("start.offline", "$off") }

        fun cutOffWhenOffline(backend: StubBackend) =
            backend.gates.add { if (offline) okhttp3.mockwebserver.MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AFTER_REQUEST) else null }

        /** The running services of each app (each test boots a new one, as a new process). */
        private val services = HashMap<Pair<android.app.Application, String>, Service>()
        private val bound = HashMap<ServiceConnection, Pair<Service, Intent>>()

        private fun service(intent: Intent): Service? {
            val app = RuntimeEnvironment.getApplication()
            val info = app.packageManager.resolveService(intent, 0)?.serviceInfo?.takeIf { it.packageName == app.packageName } ?: return null
            @Suppress("UNCHECKED_CAST")
            return services.getOrPut(app to info.name) { Robolectric.buildService(Class.forName(info.name) as Class<Service>, intent).create().get() }
        }

        /**
         * Starts the stub backend (stubs/backend, over https that only this process trusts) on
         * 127.0.0.1:443 (domain "127.0.0.1"), or the port in -Dstub.port, then the session above.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            // The app lock's PIN is encrypted with Android's PBE key derivation, which the desktop
            // JVM lacks: installed before the app boots.
            AndroidPbeKeys.install()
            val backend = StubBackend().start(System.getProperty("stub.port", "443").toInt(), https = true)
            backend.trustInThisProcess()
            cutOffWhenOffline(backend)
            // The app's own host names reach the stub, as in the tests (README).
            StubHost.leadAppHosts(backend.server.port)
            // Robolectric puts Conscrypt first among the security providers, which the JDK's TLS
            // (the stub's server side) cannot start under: it is started here, before.
            SSLContext.getDefault().socketFactory.createSocket().close()
            println("(stub backend at ${backend.domain})")
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
