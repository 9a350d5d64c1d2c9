package app.di

import app.about.AboutModule
import app.channel.channelModule
import channel.attachments.channelMediaModule
import app.channel.listeners.GroupDetailsModule
import app.channel.listeners.ManageGroupContactsModule
import app.channel.ui.channelDetailsModule
import app.channelcreate.channelCreateModule
import app.channelcreate.ChannelModules
import app.channellist.ChannelListModule
import app.communities.CommunitiesModule2
import app.communities.communityInfoModule
import app.communities.communitiesModule
import app.contactdetails.ContactDetailsModule
import app.contactgroup.di.createGroupModule
import app.contactlist.di.ContactListModules
import app.contactselect.ContactSelectModule
import app.content.contentAppModule
import app.di2.appModule
import app.documents.documentsModule
import feedback.feedbackModule
import app.fileDetails.FileDetailsModule
import app.fileupload.homeModule
import app.globalsearch.GlobalSearchModule
import groupname.groupNameModule
import app.home.navigation.MainModule
import app.home.notifications.notificationsModule
import app.likes.likesModule
import app.mapping.webLoginModule
import app.news.CoreModule
import app.news.ViewModelModules
import app.news.commentsModule
import app.onboarding.onBoardingModule
import app.evtaria.EvtaRiaModule
import app.evtaria.PagesModule
import app.photo.photoDetailModule
import app.settings.LanguageModule
import app.settings.settingsModule
import app.settings.security.PasswordModule
import app.settings.security.SecurityModule
import sso.ssoModule
import app.stories.storiesModule
import app.evtaRia.evtaRiaModule
import app.timeline.timelineModule
import app.timeline.createpost.TimelineModule as CreatePostTimelineModule
import app.timeline.details.TimelineDetailsModule
import app.timeline.reportitem.ReportItemModule
import app.ui.clicks.allAppsModule
import app.ui.clicks.OtherAppsModule
import app.wiki.WikiAppModule
import app.wiki.wikiAppModule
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
 * Holds the Koin module lists in two groups: infrastructure in ENTRIES, screens and features in
 * OTHER_ENTRIES.
 */
internal object ModelTypeRegistry {

    /**
     * Threading, database, network (client, adapter, api) and data modules. Definitions are
     * lambdas run on first get(), so a get() inside one module may name a type declared in another
     * list. If two modules declare the same type and qualifier, the winner depends on load order
     * and Koin's override setting, so reordering can change what get() returns.
     */
    val ENTRIES = listOf(
        AppModules.servicesModule,
        appModule,
        threadingModule,
        NewsModuleHolder.module,
        AppModules3.databaseModule,
        AppModules3.dataModule,
        networkModule,
        adapterModule,
        apiModule,
        DataModule,
        AppModules.dataModule,
        CoreModuleHolder.module,
        startModule
    )

    /**
     * Several entries share a simple name but are different symbols, and all are needed. Examples
     * are CommentsModule.commentsModule beside the top-level commentsModule, and
     * EvtaRiaModule beside EvtaRiaModule2 and evtaRiaModule. The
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
        app.terms.module,
        channelModule,
        groupNameModule,
        channelCreateModule,
        webLoginModule,
        settingsModule,
        MainModule.module,
        LanguageModule.languageModule,
        SecurityModule.securityModule,
        PasswordModule.passwordModule,
        AboutModule.aboutModule,
        photoDetailModule,
        onBoardingModule,
        feedbackModule,
        EvtaRiaModule.module,
        evtaRiaModule,
        allAppsModule,
        ContactDetailsModule,
        commentsModule,
        CoreModule.moduleCoreModule,
        timelineModule,
        ReportItemModule.module,
        notificationsModule,
        TimelineDetailsModule.module,
        FileDetailsModule,
        homeModule,
        app.common.module,
        PagesModule.pagesModule,
        app.channel.listeners.contactsModule,
        ManageGroupContactsModule.module,
        createGroupModule,
        ChannelModules.createChannelModule,
        GroupDetailsModule.module,
        channelDetailsModule,
        ContactSelectModule.module,
        app.contactgroup.di.contactsModule,
        app.sharereceiver.module,
        channelMediaModule,
        CreatePostTimelineModule.module,
        likesModule,
        CommunitiesModule2.communitiesModule,
        communitiesModule,
        communityInfoModule,
        searchModule,
        documentsModule,
        homepage.appModule,
        OtherAppsModule,
        WikiAppModule.module,
        wikiAppModule,
        ssoModule,
        contentAppModule,
        GlobalSearchModule.module,
        storiesModule,
        chatRenderersModule,
        WebChromeClientDefinition,
        WebViewClientDefinition
    )
}

/**
 * The start's own definitions that no other module holds.
 */
val startModule = module {
    single { ConfigManager() }
    single<CrashProxy> { CrashlyticsLogger(FirebaseCrashlytics.getInstance()) }
    // The message editor's edit handlers take their spans from here, one new span per use.
    single { MarkwonTheme.create(androidContext()) }
    factory { CodeSpan(get()) }
    factory { EmphasisSpan() }
    // The downloads' namespace that the storage cleanup reads (FetchProvider's, which stays out of
    // the build: it configures the full download library that stubs/lib does not hold).
    single { Fetch.getInstance(FetchConfiguration.Builder(androidContext()).setNamespace("LibGlobalFetchLib").build()) }
    // The group-name screen tells its length error through it (ChannelEditorActionListener).
    single { AppPreferences(androidContext()) }
}
