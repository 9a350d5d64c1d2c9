/*
 * Base fragment that is a coroutine scope on the main dispatcher, bound to a replaceable
 * SupervisorJob, and builds its navigators and API module lazily from its Koin scope. homeModule
 * and apiModule both build featureModule first. Because of requireActivity and requireContext,
 * each lazy property must first be read while the fragment is attached. resetScope cancels running
 * coroutines and starts a fresh job.
 */
package app.features

import org.koin.androidx.scope.ScopeFragment
import org.koin.core.qualifier.named
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import io.reactivex.Scheduler

import app.api.ApiModule
import app.error.ErrorHandler
import app.channel.store.SessionPrefs
import app.common.LogoutManager
import app.repository.ContactRepository
import app.repository2.ApiPrefsBundle
import app.repository2.CommunityRepository
import app.repository2.FileDetailsRepository
import app.repository3.AppsRepository
import app.repository3.NewsRepository
import app.repository3.PageRepository
import app.repository3.TimelineInteractor
import app.sync.AttachmentUploadManager
import app.sync.ModelSyncer
import app.sync.UploadManager

import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import com.quaranix.reisser.engage.android.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

import messages.IntentHandler

import android.view.View

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.CoroutineContext

abstract class BaseScreen(contentLayoutId: Int = 0) : ScopeFragment(contentLayoutId), CoroutineScope {

    /**
     * Replaced by resetScope, which cancels coroutines started under the old job. As a
     * SupervisorJob, it does not cancel siblings when one child fails.
     */
    var job: Job = SupervisorJob()

    /**
     * Set to true by hideAppBarContent and back to false by resetScope.
     */
    var loadingShown = AtomicBoolean(false)

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Koin 3.1's fragment scope is made without its source, while the modules' definitions
        // resolve the screen itself from it (scope.get<TheFragment>()).
        scope._source = this
    }

    /**
     * If the screen is not hosted by HomeActivity or the layout is absent, only the flag changes;
     * otherwise every child of the extra app bar area is hidden.
     */
    open fun hideAppBarContent() {
        loadingShown.set(true)
        (activity as? HomeActivity)?.findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)?.let { layout ->
            for (child in layout.children) {
                child.visibility = View.GONE
            }
        }
    }

    /**
     * The fresh job is needed because launches under the cancelled one would start already
     * cancelled.
     */
    open fun resetScope() {
        loadingShown.set(false)
        job.cancel()
        job = SupervisorJob()
    }

    /**
     * Read on each use, so it follows whichever job is current at that moment.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Built once on first access; requireActivity throws if the fragment is detached then. The
     * cache directory is the String bound under the name CacheDirectory in the screen's scope.
     */
    val featureModule: AppNavigator by lazy {
        val activity = requireActivity()
        val cacheDirectory = scope.get(String::class, named("CacheDirectory"), null) as String
        val sessionPrefs = scope.get(SessionPrefs::class, null, null) as SessionPrefs
        val modelSyncer = scope.get(ModelSyncer::class, null, null) as ModelSyncer
        val featureFlags = scope.get(FeatureFlags::class, null, null) as FeatureFlags
        AppNavigator(activity, cacheDirectory, sessionPrefs, modelSyncer, featureFlags)
    }

    /**
     * Returns the same lazy instance as featureModule, so calling it or navigator never builds a
     * second navigator.
     */
    fun getAppNavigator(): AppNavigator = featureModule

    fun navigator(): AppNavigator = featureModule

    /** The screen's navigator, by a call. */
    @JvmName("featureModuleOfScreen")
    fun getFeatureModule(): AppNavigator = featureModule

    /** The screen's url navigator. */
    fun getNavigator(): UrlNavigator = homeModule

    /** The screen's url navigator, by a call. */
    @JvmName("homeModuleOfScreen")
    fun getHomeModule(): UrlNavigator = homeModule

    /**
     * Builds featureModule first if needed. It captures coroutineContext at first access, so the
     * url navigator keeps the job current then even after resetScope replaces it.
     */
    val homeModule: UrlNavigator by lazy {
        val context = requireContext()
        val sessionPrefs = scope.get(SessionPrefs::class, null, null) as SessionPrefs
        val navigator = featureModule
        val featureFlags = scope.get(FeatureFlags::class, null, null) as FeatureFlags
        val timelineInteractor = scope.get(TimelineInteractor::class, null, null) as TimelineInteractor
        val pageRepository = scope.get(PageRepository::class, null, null) as PageRepository
        val appsRepository = scope.get(AppsRepository::class, null, null) as AppsRepository
        val apiPrefsBundle = scope.get(ApiPrefsBundle::class, null, null) as ApiPrefsBundle
        val scopeContext = coroutineContext
        val apiDispatcher = scope.get(CoroutineContext::class, named("ApiDispatcher"), null) as CoroutineContext
        val communityRepository = scope.get(CommunityRepository::class, null, null) as CommunityRepository
        val errorHandler = scope.get(ErrorHandler::class, null, null) as ErrorHandler
        val fileDetailsRepository = scope.get(FileDetailsRepository::class, null, null) as FileDetailsRepository
        val contactRepository = scope.get(ContactRepository::class, null, null) as ContactRepository
        val newsRepository = scope.get(NewsRepository::class, null, null) as NewsRepository
        UrlNavigator(context, sessionPrefs, navigator, featureFlags,
            timelineInteractor, pageRepository, communityRepository, apiPrefsBundle, contactRepository, newsRepository, fileDetailsRepository, appsRepository, scopeContext,
            apiDispatcher, errorHandler)
    }

    /**
     * Shares the featureModule instance; the scheduler is the one named ApiScheduler in the scope.
     */
    val apiModule: ApiModule by lazy {
        val navigator = featureModule
        val modelSyncer = scope.get(ModelSyncer::class, null, null) as ModelSyncer
        val attachmentUploadManager = scope.get(AttachmentUploadManager::class, null, null) as AttachmentUploadManager
        val uploadManager = scope.get(UploadManager::class, null, null) as UploadManager
        val contactRepository = scope.get(ContactRepository::class, null, null) as ContactRepository
        val apiScheduler = scope.get(Scheduler::class, named("ApiScheduler"), null) as Scheduler
        ApiModule(navigator, modelSyncer, attachmentUploadManager, uploadManager, contactRepository, apiScheduler)
    }

    /**
     * False unless a subclass overrides it.
     */
    open fun isBottomNavEnabled() = false

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    open fun onLoadComplete() {

    }

    /**
     * The dialog reaches the screen only through a weak reference; creating it needs an attached
     * activity.
     */
    val loadingDialog: CoyoLoadingDialog by lazy {
        CoyoLoadingDialog(requireActivity(), WeakReference(this))
    }

    /**
     * Also created from the activity on first use.
     */
    val snackbarHelper: IntentHandler by lazy {
        IntentHandler(requireActivity())
    }
}
