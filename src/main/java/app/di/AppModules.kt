package app.di

import android.content.ContentResolver
import android.content.SharedPreferences
import android.content.res.Resources
import android.preference.PreferenceManager
import api.ApiClient
import cache.CacheManager
import caching.ApplicationCache
import caching.NoopCache
import com.bumptech.glide.Glide
import com.bumptech.glide.i_2
import com.quaranix.messenger.android.util.FileCompressor
import com.quaranix.messenger.android.util.ImageFileCompressor
import com.google.firebase.analytics.FirebaseAnalytics
import data.ApiRepository
import data.ApiSession
import data.ContentRepository
import data.ContextHolder
import data.DefaultStore
import data.NetworkRepository
import data.ServiceRegistry
import data.SessionService
import data.SyncRepository
import data.Syncer
import database.AppDatabase
import app.error.ErrorHandler
import helpers.AppHelper
import images.ImageLoader
import info.AppInfoProvider
import info.TimeRenderer
import markdown.MarkwonEditor
import media.MediaLoader
import messages.MessageRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import prefs.AppPreferences
import app.push.AnalyticsTracker
import app.push.FirebasePayloadParser
import app.push.NotificationFactory
import repository.AppStateRepository
import repository.ContextPrefs
import repository.ContextRepository
import repository.DefaultRepository
import repository.InstanceRepository
import repository.MainRepository
import repository.SessionCache
import repository.SessionStore
import repository.SettingsRepository
import resources.ResourceProvider
import session.CookieSession
import state.StateProvider
import storage.StorageManager
import store.StoreManager
import strings.StringProvider
import sync.RequestProcessor
import sync.SyncProvider
import thumbnails.ThumbnailLoader
import work.WorkScheduler
import wrapper.ResourcesWrapper

object AppModules {

    /**
     * Each get() is resolved by type when the instance is first requested, not at declaration, so
     * the order of these lines does not matter.
     */
    val servicesModule = module {
        single<ContentResolver> { androidApplication().contentResolver }
        single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidApplication()) }
        single<Resources> { androidApplication().resources }
        single { AppPreferences(androidApplication()) }
        single { ErrorHandler(get(), get()) }
        single { FirebaseAnalytics.getInstance(androidApplication()) }
        single { StorageManager(get()) }
        single { ApiSession(androidApplication()) }
        single { SessionCache(get(), get()) }
        single { ContextRepository(get()) }
        // Glide.with is given the application context, so this one instance follows the app's
        // lifetime rather than any screen's.
        single<i_2> { Glide.with(androidContext()) }
        single { MediaLoader(androidContext(), get(), get()) }
        single { Syncer(androidContext(), get()) }
        single { StringProvider(androidContext(), androidApplication()) }
        single { ImageLoader(androidContext()) }
        single { SessionService(get(), get()) }
        single { DefaultStore(androidContext(), get()) }
        single { ContentRepository(androidContext(), get(), get()) }
        single { InstanceRepository(get(), get()) }
        single { CacheManager(get(), get()) }
        single { CookieSession(get(), get(), get()) }
        single { NoopCache() }
        single { ApplicationCache(androidContext(), get()) }
        single { SettingsRepository(get()) }
        single { ContextPrefs(get(), get()) }
        single { ResourceProvider(get(), get()) }
        single { ResourcesWrapper(get(), get()) }
        single { TimeRenderer(androidContext(), get(), get()) }
        single { SyncProvider(get(), get()) }
        // Consumers must request this String with the same "CacheDirectory" qualifier; an
        // unqualified String lookup will not find it. The path is read once, on first resolution.
        single(named("CacheDirectory")) { androidContext().cacheDir.absolutePath }
        single { AppHelper() }
        // The single instance is served both for ImageFileCompressor and for FileCompressor
        // requests, so both types share one object.
        single { ImageFileCompressor(get(), get()) } bind FileCompressor::class
        single { NotificationFactory(get()) }
        single { MainRepository(get(), get()) }
        single { DefaultRepository(androidApplication(), get()) }
        single { RequestProcessor(get(), get()) }
        single { SyncRepository(androidApplication(), get()) }
        single { ApiRepository(get(), get()) }
        single { AnalyticsTracker(androidApplication(), get(), get()) }
        single { ContextHolder(get(), get(), androidApplication()) }
        single { ServiceRegistry(get()) }
        single { NetworkRepository(get()) }
        single { FirebasePayloadParser() }
        single { StateProvider(get()) }
        single { SessionStore(get()) }
        single { ThumbnailLoader() }
        single { AppInfoProvider(get(), get()) }
        single { StoreManager(get()) }
        single { AppDatabase(androidApplication()) }
        single { AppStateRepository() }
        // A factory builds a new MessageRepository on every injection. It is the only
        // non-singleton here, so no state is shared between its consumers.
        factory { MessageRepository(get(), get(), get(), get(), get(), get()) }
    }

    /**
     * The get() calls here resolve types declared in servicesModule, so both modules must be
     * loaded into the same Koin start.
     */
    val dataModule = module {
        single { WorkScheduler(androidApplication()) }
        // Built once and shared; ApiClient receives this same configuration object.
        single { ApiClient.Configuration(get(), get(), get()) }
        single { ApiClient(get(), get(), get(), get(), get(), get(), get()) }
        single { MarkwonEditor(get()) }
    }
}
