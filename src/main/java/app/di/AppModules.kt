/*
 * Builds the app's Koin dependency graph as two modules on one object. servicesModule registers
 * the app-wide singletons, and dataModule registers the work manager wrapper and the markdown
 * definitions. Most entries pair an explicit type argument with a definition value. That type
 * argument, not the definition's name, decides what get() or inject() hands back. Bare calls such
 * as PreferencesDefinition() add further entries to the module they run in.
 */
package app.di

import android.content.ContentResolver
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Resources
import app.archive.ZipFileHelper
import app.channel.MessageSendingScope
import app.chat.input.SnackbarPresenter
import app.common.LogoutManager
import app.common2.ActiveChannelHolder
import app.common2.ActivityLifecycleSyncer
import app.common2.ApiUrlProvider
import app.common2.IdGenerator
import app.common2.PrefsHolder
import app.common2.PreviewUrlBuilder
import app.config.ConfiguredComponent
import app.features.FeatureFlags
import app.glide2.AppGlideRequestManager
import com.bumptech.glide.RequestManager
import app.image.AvatarImageLoader
import app.info.AppInfoProvider
import app.push.AnalyticsTracker
import app.push.FirebasePayloadParser
import app.push.NotificationFactory
import app.repository2.RefreshController
import app.sync.AppContextHolder
import app.sync.AttachmentUploadManager
import app.sync.MimeTypeGuesser
import app.sync.PermissionManager
import app.sync.PreviewManager
import app.sync.SettingsUpdater
import app.sync.UniqueIdGenerator
import app.sync.UploadManager
import app.sync.UploadStorage
import app.sync.WebSocketTopicManager
import app.validation.InputLengthValidator
import app.webview.SessionInjector
import app.work.WorkManagerWrapper
import cache.CachePurgeListener
import coil.ImageLoader
import com.google.firebase.analytics.FirebaseAnalytics
import com.quaranix.messenger.android.util.FileCompressor
import com.quaranix.messenger.android.util.ImageFileCompressor
import di.WebSocketConnection
import app.error.ErrorHandler
import io.noties.markwon.Markwon
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import store.SessionStore

/**
 * A singleton object, so each module value is built once on first access, and every later load
 * receives that same instance.
 */
object AppModules {

    /**
     * The app-wide services, each built by its provider in this package; a fragment (a
     * [ModuleDefinition]) adds its own definitions.
     * Each get() is resolved by type when the instance is first requested, not at declaration, so
     * the order of these lines does not matter.
     */
    val servicesModule = module {
        PreferencesDefinition()
        // The explicit type argument is the lookup key. A definition that returns a subtype is
        // still found only as ErrorHandler, not by its concrete class.
        single<ErrorHandler>(definition = wrappedProviderDefinition)
        single<FeatureFlags>(definition = CacheProvider)
        // ApiRepositoryDefinition2() is constructed once while the module is built, and that
        // instance serves as the definition. Entries such as CacheProvider pass an existing value
        // instead.
        single<PermissionManager>(definition = ApiRepositoryDefinition2())
        single<PreviewManager>(definition = ApiSessionDefinition)
        single<SettingsUpdater>(definition = SyncRepositoryProvider)
        single<AppContextHolder>(definition = ContextHolderFactory)
        single<ActivityLifecycleSyncer>(definition = MainRepositoryDefinition)
        single<MessageSendingScope>(definition = RequestProcessorProvider)
        single<AnalyticsTracker>(definition = AnalyticsDefinition())
        single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
        single<SharedPreferences>(definition = SharedPreferencesDefinition)
        single<ContentResolver>(definition = ContentResolverProvider2)
        single<Resources>(definition = ResourcesFactory)
        // String is a very common type, so the "CacheDirectory" qualifier is what tells this entry
        // apart. Consumers must ask with get(named("CacheDirectory")), because an unqualified
        // get<String>() does not match a qualified definition.
        single<String>(named("CacheDirectory"), definition = CacheDirPathDefinition)
        // bind adds RequestManager as a second key for this same singleton. A request for either
        // type returns the one AppGlideRequestManager instance rather than creating two.
        single<AppGlideRequestManager>(definition = GlideRequestManagerDefinition) bind RequestManager::class
        // ImageFileCompressor and FileCompressor both resolve to the one instance, so compressor
        // state is shared by callers of either type.
        single<ImageFileCompressor>(definition = ImageCompressorDefinition) bind FileCompressor::class
        single<NotificationFactory>(definition = SyncRepositoryDefinition2)
        single<app.channel.NotificationCanceller>(definition = syncProviderDefinition)
        single<CachePurgeListener>(definition = syncProvider)
        single<LogoutManager>(definition = messageRepositoryDefinition)
        single<ApiUrlProvider>(definition = ContextRepositoryDefinition)
        single<PreviewUrlBuilder>(definition = SessionCacheDefinition)
        single<AvatarImageLoader>(definition = MediaLoaderProvider)
        ContextPrefsDefinition()
        single<AppInfoProvider>(definition = AppInfoProviderDefinition)
        single<ContextWrapper>(definition = ContextWrapperProvider)
        single<SessionInjector>(definition = CookieSessionProvider)
        single<ActiveChannelHolder>(definition = DefaultRaProvider)
        single<RefreshController>(definition = EmptyStoreDefinition)
        single<ZipFileHelper>(definition = HelperDefinition)
        // In these inline definitions each get() is matched to a constructor parameter by its
        // type. UriHelper therefore needs one registered dependency and FileStorage needs two.
        single { ui.UriHelper(get()) }
        single { app.storage.FileStorage(get(), get()) }
        single<SnackbarPresenter>(definition = ImageLoaderProvider)
        single<InputLengthValidator>(definition = InputLengthValidatorProvider)
        // Markwon.Builder and Markwon are separate keys. Asking for one never yields the other,
        // and each is a singleton of its own.
        single<Markwon.Builder>(definition = MarkdownRendererProvider)
        single<Markwon>(definition = ApiClientFactory)
        single<UploadManager>(definition = SyncerProvider)
        single<AttachmentUploadManager>(definition = SessionServiceFactory)
        single<UploadStorage>(definition = ContentResolverProvider)
        single<IdGenerator>(definition = DefaultInstanceProvider)
        single<SessionStore>(definition = SessionStoreProvider)
        single<PrefsHolder>(definition = SettingsRepositoryDefinition)
        single<WebSocketConnection>(definition = StorageDefinition)
        single<WebSocketTopicManager>(definition = NetworkRepositoryProvider)
        single<MimeTypeGuesser>(definition = DefaultStoreProvider)
        single<UniqueIdGenerator>(definition = ServiceProvider)
        single<ConfiguredComponent>(definition = ConfiguredComponentDefinition)
        // Constructed at module build time like ApiRepositoryDefinition2(), and this one instance
        // backs the single ImageLoader.
        single<ImageLoader>(definition = ImageLoaderDefinition())
        single<FirebasePayloadParser>(definition = FirebasePayloadAdapterProvider)
        // These fragment calls run in order inside the module block, each adding its own entries
        // to servicesModule.
        AppStateDefinition()
        ResourcesDefinition()
        ResourcesWrapperDefinition()
        SimpleFactoryDefinition()
        DatabaseDefinition()
    }

    /**
     * A separate module, so its entries resolve only when it is loaded. Its singletons are created
     * on first request, so a dependency it cannot find surfaces then rather than at load time.
     */
    val dataModule = module {
        single<WorkManagerWrapper>(definition = WorkManagerDefinition)
        MarkdownDefinition()
    }
}
