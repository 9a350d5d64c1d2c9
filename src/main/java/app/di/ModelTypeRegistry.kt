/*
 * Gathers the Koin modules the app registers into two lists, ENTRIES for core infrastructure and
 * OTHER_ENTRIES for feature screens, and declares startModule, which ENTRIES includes. The lists
 * only take effect once they are handed to Koin's module loading. startModule adds a few shared
 * instances: configuration, crash reporting behind the CrashProxy interface, a Markwon theme, a
 * Fetch downloader, app preferences and the global search data source. It also adds two span
 * factories, which hand out a new instance on every request.
 */
package app.di

import app.about.AboutModule
import app.channel.ChannelModule
import channel.attachments.ChannelMediaModule
import app.channel.listeners.ContactsModule
import app.channel.listeners.GroupDetailsModule
import app.channel.listeners.ManageGroupContactsModule
import app.channel.ui.channelDetailsModule
import app.channelcreate.ChannelCreateModule
import app.channelcreate.ChannelModules
import app.channellist.ChannelListModule
import app.common.EnforceAppUpdateModule
import app.communities.CommunitiesModule2
import app.communities.CommunityInfoModule
import app.communities.communitiesModule
import app.contactdetails.ContactDetailsModule
import app.contactgroup.di.DiModules
import app.contactlist.di.ContactListModules
import app.contactselect.ContactSelectModule
import app.content.contentAppModule
import app.di2.appModule
import app.documents.DocumentsModule
import feedback.feedbackModule
import app.fileDetails.FileDetailsModule
import app.fileupload.HomeModules
import app.globalsearch.GlobalSearchModule
import groupname.GroupNameModules
import app.home.navigation.MainModule
import app.home.notifications.notificationsModule
import app.likes.LikesModule
import app.mapping.WebLoginModule
import app.news.CoreModule
import app.news.ViewModelModules
import app.news.commentsModule
import app.onboarding.OnBoardingModule
import app.evtaria.EvtaRiaModule
import app.evtaria.PagesModule
import app.photo.photoDetailModule
import app.settings.LanguageModule
import app.settings.SettingsModule
import app.settings.security.PasswordModule
import app.settings.security.SecurityModule
import app.sharereceiver.ShareReceiverModule
import sso.SsoModules
import app.stories.StoriesModule
import app.evtaRia.evtaRiaModule
import app.terms.TermsModule
import app.timeline.TimelineModule
import app.timeline.createpost.TimelineModule as CreatePostTimelineModule
import app.timeline.details.TimelineDetailsModule
import app.timeline.reportitem.ReportItemModule
import app.ui.clicks.AllAppsModule
import app.ui.clicks.OtherAppsModule
import app.wiki.WikiAppModule
import app.wiki.WikiAppModule2
import homepage.AppModule
import search.searchModule
import app.channel.chatRenderersModule
import app.crash.CrashProxy
import app.logging.CrashlyticsLogger
import app.timeline.details.WebChromeClientDefinition
import app.timeline.details.WebViewClientDefinition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.ConfigManager
import preferences.AppPreferences
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.CodeSpan
import io.noties.markwon.core.spans.EmphasisSpan
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Holds no state beyond the two lists. Both are built once, when the object is first accessed.
 */
internal object ModelTypeRegistry {

    /**
     * Combines module properties of holder objects, such as ThreadingModule.module and
     * NetworkModules.clientModule, with plain module values such as appModule and DataModule.
     * startModule is a top-level value of this file and is read while this list is built.
     */
    val ENTRIES = listOf(
        AppModules.servicesModule,
        appModule,
        ThreadingModule.module,
        NewsModuleHolder.module,
        AppModules3.databaseModule,
        AppModules3.dataModule,
        NetworkModules.clientModule,
        NetworkModules.adapterModule,
        NetworkModules.apiModule,
        DataModule,
        AppModules.dataModule,
        startModule,
        CoreModuleHolder.module
    )

    /**
     * Several entries share a simple name but are different symbols, and all are needed: for
     * example EvtaRiaModule beside evtaRiaModule. The
     * createpost TimelineModule is imported as CreatePostTimelineModule so it doesn't clash with
     * app.timeline.TimelineModule. A module left out of this list makes its definitions
     * unresolvable.
     */
    val OTHER_ENTRIES = listOf(
        ViewModelModules,
        ChannelListModule.channelModule,
        app.di.AppModules2.appModule,
        ContactListModules.contactListModule,
        ContactListModules.fragmentModule,
        TermsModule.module,
        ChannelModule.channelModule,
        GroupNameModules.groupNameModule,
        ChannelCreateModule.module,
        WebLoginModule.module,
        SettingsModule.settingsModule,
        MainModule.module,
        LanguageModule.languageModule,
        SecurityModule.securityModule,
        PasswordModule.passwordModule,
        AboutModule.aboutModule,
        photoDetailModule,
        OnBoardingModule.onBoardingModule,
        feedbackModule,
        EvtaRiaModule.module,
        evtaRiaModule,
        AllAppsModule.module,
        ContactDetailsModule,
        commentsModule,
        CoreModule.module,
        TimelineModule.timelineModule,
        ReportItemModule.module,
        notificationsModule,
        TimelineDetailsModule.module,
        FileDetailsModule,
        HomeModules.homeModule,
        EnforceAppUpdateModule.module,
        PagesModule.pagesModule,
        ContactsModule.contactsModule,
        ManageGroupContactsModule.module,
        DiModules.createGroupModule,
        ChannelModules.createChannelModule,
        GroupDetailsModule.module,
        channelDetailsModule,
        ContactSelectModule.module,
        DiModules.contactsModule,
        ShareReceiverModule.module,
        ChannelMediaModule.module,
        CreatePostTimelineModule.module,
        LikesModule.likesModule,
        CommunitiesModule2.communitiesModule,
        communitiesModule,
        CommunityInfoModule.module,
        searchModule,
        DocumentsModule.documentsModule,
        AppModule.appModule,
        OtherAppsModule,
        WikiAppModule.module,
        WikiAppModule2.module,
        SsoModules.ssoModule,
        contentAppModule,
        GlobalSearchModule.module,
        chatRenderersModule,
        WebChromeClientDefinition,
        WebViewClientDefinition,
        StoriesModule.module
    )
}

/**
 * The start's own definitions that no other module holds.
 */
val startModule = module {
    // ConfigManager takes no arguments, so one instance is created on first request and shared
    // from then on.
    single { ConfigManager() }
    // Bound under the CrashProxy type, so consumers asking for CrashProxy receive a
    // CrashlyticsLogger. FirebaseCrashlytics.getInstance() is called only when this singleton is
    // first resolved, not when the module is declared.
    single<CrashProxy> { CrashlyticsLogger(FirebaseCrashlytics.getInstance()) }
    // The message editor's edit handlers take their spans from here, one new span per use.
    single { MarkwonTheme.create(androidContext()) }
    // get() here resolves the MarkwonTheme singleton above, so every CodeSpan is styled from one
    // shared theme while each span object is still new.
    factory { CodeSpan(get()) }
    // EmphasisSpan needs no theme. It is still a factory because an Android span object set on
    // text a second time moves there rather than appearing in both places.
    factory { EmphasisSpan() }
    // The downloads' namespace that the storage cleanup reads (FetchProvider's, which stays out of
    // the build: it configures the full download library that stubs/lib does not hold).
    single { Fetch.getInstance(FetchConfiguration.Builder(androidContext()).setNamespace("LibGlobalFetchLib").build()) }
    // The group-name screen tells its length error through it (ChannelEditorActionListener).
    single { AppPreferences(androidContext()) }
    // The global search's results come from the backend's search (GlobalSearchViewModel).
    single<app.repository2.FileDetailsDataSource> { app.widget.GlobalSearchRepositoryImpl(get()) }
}
