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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import javax.net.ssl.SSLContext
import java.time.Duration
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class])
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

    /** Boots to the launcher activity, with the host online. */
    internal fun launch() {
        online(app, validated)
        if (!providersInstalled) installProviders()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity in the manifest"))
        run(0)
    }

    /** One command as the user types it (README), then the main looper runs. */
    internal fun command(line: String) {
        val (cmd, arg) = line.trim().split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
        when (cmd) {
            "" -> return
            "tap" -> clickable(find(arg)).performClick()
            "longtap" -> clickable(find(arg)).performLongClick()
            "type" -> arg.split(" ", limit = 2).let { (find(it[0]) as EditText).setText(it.getOrElse(1) { "" }) }
            // The keyboard's action key (search, go, done) in a text field, as the field's editor action.
            "enter" -> (find(arg) as TextView).let { it.onEditorAction((it.imeOptions and android.view.inputmethod.EditorInfo.IME_MASK_ACTION).takeIf { a -> a > 1 } ?: android.view.inputmethod.EditorInfo.IME_ACTION_DONE) }
            "menu" -> shadowOf(top()).clickMenuItem(app.resources.getIdentifier(arg, "id", app.packageName))
            "back" -> ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed() ?: top().onBackPressed()
            "shot" -> shot(File(arg))
            "wait" -> run(arg.toLong())
            // The other app that the last leaving intent opened hands back [arg] (a URI) as its result.
            "pick" -> shadowOf(top()).receiveResult(left ?: error("no intent left the app"), Activity.RESULT_OK, Intent().setData(android.net.Uri.parse(arg)))
            // The user comes back from the other app that the last leaving intent opened: the app's top activity, covered meanwhile, resumes.
            "return" -> stack.last().let { c -> c.pause().stop(); c.restart().resume() }
            // The user allows what the system's permission dialog asks for last; Android hands the answer to the activity.
            "allow" -> shadowOf(top()).lastRequestedPermission?.let { r -> shadowOf(app).grantPermissions(*r.requestedPermissions)
                top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size)) } ?: error("no permission asked for")
            else -> error("? commands: tap, longtap, type, enter, menu, back, pick, return, allow, screen, shot, wait, quit")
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
    internal fun restart() {
        stack.asReversed().forEach { c -> runCatching { if (!stopped.remove(c)) c.pause().stop(); c.destroy() } }
        ending.keys.forEach { runCatching { it.destroy() } }
        ending.clear()
        stack.clear()
        stopped.clear()
        services.keys.filter { it.first === app }.forEach { key -> services.remove(key)?.let { runCatching { it.onDestroy() } } }
        bound.clear()
        runCatching { app.unregisterActivityLifecycleCallbacks(GlobalContext.get().get<ActivityLifecycleSyncer>()) }
        validated = true
        online(app, validated)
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
                Robolectric.setupContentProvider(Class.forName(info.name) as Class<android.content.ContentProvider>, info.authority)
            } catch (e: Exception) {
                println("(provider ${info.name} not started: $e)")
            }
        }
    }

    /** The last intent that left the app (to another app, such as a picker). */
    private var left: Intent? = null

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
        val created = Robolectric.buildActivity(cls, intent.setClassName(app, info.name)).create()
        stack += if (created.get().isFinishing) created.also { stopped += it } else created.start().postCreate(null).resume().visible()
        println("[${cls.simpleName}]")
    }

    /** Runs the main looper for [ms] (letting background threads work), then the started and finished activities. */
    internal fun run(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (ms > 0) Thread.sleep(10)
            // Robolectric hands back the most recent start first: open them in the order they were made (startActivities).
            generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed().forEach(::open)
            while (true) shadowOf(app).nextStartedService?.let { service(it)?.onStartCommand(it, 0, 0) } ?: break
            val finished = stack.filter { it.get().isFinishing }
            finished.forEach { c -> stack.remove(c); if (!stopped.remove(c)) c.pause().stop(); ending[c] = System.currentTimeMillis() }
            ending.filterValues { System.currentTimeMillis() - it >= 300 }.keys.forEach { ending.remove(it); it.destroy() }
            stack.lastOrNull()?.takeIf { stopped.remove(it) }?.restart()?.resume()
            ShadowToast.getTextOfLatestToast()?.takeIf { it !== lastToast }?.let { lastToast = it; println("(toast: $it)") }
        } while (System.currentTimeMillis() < end)
        if (stack.isEmpty() && interactive) { println("(the app has closed)"); exitProcess(0) }
    }

    internal fun top(): Activity = stack.last().get()

    private fun roots(): List<View> =
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, top().window.decorView)

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun shown(root: View): Sequence<View> = sequence {
        if (root.visibility != View.VISIBLE) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(shown(root.getChildAt(i)))
    }

    internal fun find(key: String): View = roots().asSequence().flatMap { shown(it) }.firstOrNull {
        idName(it) == key || (it as? TextView)?.text?.toString() == key || it.contentDescription?.toString() == key
    } ?: error("no visible view '$key'")

    private fun clickable(v: View): View = generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable || it.isLongClickable } ?: v

    internal fun screen(): String = buildString {
        append("== ${top().javaClass.simpleName} ${top().title ?: ""}\n")
        fun dump(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            val tv = v as? TextView
            val text = tv?.text?.takeIf { it.isNotEmpty() }?.let { "\"$it\"" } ?: tv?.hint?.let { "hint=\"$it\"" }
            val label = listOfNotNull(v.javaClass.simpleName, idName(v)?.let { "#$it" }, text,
                v.contentDescription?.let { "desc=\"$it\"" }, "[tap]".takeIf { v.isClickable }).joinToString(" ")
            append("  ".repeat(depth)).append(label).append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
        }
        roots().forEach { dump(it, 0) }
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
        /** The host has the internet: Robolectric's default network lacks the capability. */
        fun online(app: android.app.Application, validated: Boolean = false) {
            val manager = app.getSystemService(android.net.ConnectivityManager::class.java)
            val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
            if (validated) shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        }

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
