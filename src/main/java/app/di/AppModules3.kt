/*
 * Builds two Koin modules by calling Koin's registration primitives directly rather than the
 * single { } DSL: one holds the two database singletons, the other the DAOs and repositories.
 * Every entry wraps a provider in a BeanDefinition, wraps that in a SingleInstanceFactory, and
 * stores it under a key made from the class literal, the null qualifier and the root scope. No
 * instance is created while the modules are assembled; a provider first runs when its type is
 * requested. FileDao, TimelineItemDao and RoleDao are taken from CoyoMemoryDatabase, so both
 * modules must be loaded into one Koin application before those types are resolved.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.sync.SyncMarkerDaoFactory
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.reflect.KClass
import app.repository.ChannelSyncRepository
import app.repository.CommentRepository
import app.repository.ContactRepository
import app.repository.FileUploadRepository
import app.repository.MessageDaoWrapper
import app.repository.PostRepository
import app.persistence.dao.AppDao
import app.persistence.dao.AttachmentDao
import app.persistence.dao.AttachmentFileDao
import app.persistence.dao.BadgeDao
import app.persistence.dao.BookmarkDao
import app.persistence.dao.CacheDao
import app.persistence.dao.ChannelMetaDao
import app.persistence.dao.CommentDao
import app.persistence.dao.CommunityDao
import app.persistence.dao.ContactDao
import app.persistence.dao.ConversationDao
import app.persistence.dao.EventDao
import app.persistence.dao.FileDao
import app.persistence.dao.GroupMemberDao
import app.persistence.dao.ItemRepository
import app.persistence.dao.ListDao
import app.persistence.dao.ListEntityDao
import app.persistence.dao.ListRepository
import app.persistence.dao.MemberDao
import app.persistence.dao.NotificationDao
import app.persistence.dao.ObservableRepository
import app.persistence.dao.PageDao
import app.persistence.dao.ProfileDao
import app.persistence.dao.ReactionDao
import app.persistence.dao.ReminderDao
import app.persistence.dao.RoleDao
import app.persistence.dao.SessionDao
import app.persistence.dao.TagDao
import app.persistence.dao.TaskDao
import app.persistence.dao.TimelineDao
import app.persistence.dao.WidgetDao

/**
 * Both module values are built once, in declaration order, the first time this object is touched,
 * and each keeps that same Module afterwards. The definitions inside are fixed at that moment,
 * before Koin ever sees them.
 */
object AppModules3 {
    /**
     * DatabaseDefinition supplies the body, so this module holds only CoyoDatabase and
     * CoyoMemoryDatabase.
     */
    val databaseModule = module(false, DatabaseDefinition)

    /**
     * module() runs DatabaseDefinition20 against a fresh Module straight away, and createdAtStart
     * is false, so Koin creates none of these singletons at startup. Providers here that fetch
     * CoyoMemoryDatabase succeed only when databaseModule is loaded alongside. Without it, the
     * failure shows up at the first lookup of such a type, not when the modules are loaded.
     */
    val dataModule = module(false, DatabaseDefinition20)

    // Registers both Room databases as singletons.
    object DatabaseDefinition : (Module) -> Unit {
        // Receives the fresh Module from module() and writes exactly two mappings into it; nothing
        // here creates a database.
        override fun invoke(module: Module) {
            // The Function2 type argument, the BeanDefinition type argument and the class literal must
            // name the same class. Every entry in this file keeps those three in step, so change
            // all three together.
            val definition: Function2<Scope, ParametersHolder, CoyoDatabase> = DatabaseDefinition2()
            // Kind only labels the definition; the caching comes from the SingleInstanceFactory
            // chosen when the mapping is saved. Switching this to another kind without changing
            // that factory, or the reverse, leaves the label and the behaviour out of step.
            val kind: Kind = Kind.Singleton
            // With no secondary types, the database is indexed only under CoyoDatabase itself, so
            // a lookup by any supertype or interface it implements finds no definition.
            val secondaryTypes: List<KClass<*>> = emptyList()
            // The arguments, in order, are: owning scope, primary type, qualifier, provider, kind
            // and secondary types. The root scope makes the entry reachable from the root and from
            // every scope linked to it. The null qualifier means a plain get<CoyoDatabase>() with
            // no name picks it.
            val definitionInstance: BeanDefinition<CoyoDatabase> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CoyoDatabase::class,
                null as Qualifier?,
                definition,
                kind,
                secondaryTypes,
            )
            // indexKey joins the primary type, qualifier and scope qualifier, giving the same key
            // that an unqualified get<CoyoDatabase>() from the root scope computes.
            // SingleInstanceFactory runs DatabaseDefinition2 on the first such lookup and returns
            // that same object on every later one, so all consumers share a single database
            // instance.
            module.saveMapping(indexKey(definitionInstance.primaryType, definitionInstance.qualifier, definitionInstance.scopeQualifier), SingleInstanceFactory(definitionInstance))

            // The memory database is a separate singleton under its own key, so resolving
            // CoyoDatabase never returns it and the two exist side by side.
            val definition2: Function2<Scope, ParametersHolder, CoyoMemoryDatabase> =
                MemoryDatabaseFactory
            val kind2: Kind = Kind.Singleton
            val secondaryTypes2: List<KClass<*>> = emptyList()
            val definitionInstance2: BeanDefinition<CoyoMemoryDatabase> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CoyoMemoryDatabase::class,
                null as Qualifier?,
                definition2,
                kind2,
                secondaryTypes2,
            )
            // After this call the module holds these two mappings, and neither database has been
            // created.
            module.saveMapping(indexKey(definitionInstance2.primaryType, definitionInstance2.qualifier, definitionInstance2.scopeQualifier), SingleInstanceFactory(definitionInstance2))
        }
    }

    // Registers the DAOs and repositories as singletons.
    object DatabaseDefinition20 : (Module) -> Unit {
        /**
         * Writes 38 mappings directly into the Module from module(), plus whatever the two Module
         * extension calls add. The order of the saveMapping calls does not affect lookups, since
         * each entry is found by its own key on first request. What must hold is that no two
         * entries name the same type: all of them use a null qualifier and the root scope, so they
         * would produce the same key.
         */
        override fun invoke(module: Module) {
            // Runs as an extension with this Module as receiver, so any definition it writes lands
            // in the same key space and must not repeat a type registered below.
            module.SharedPrefsDefinition()

            // Every provider here receives the resolving Scope and a ParametersHolder. Because the
            // result is cached after the first run, parameters handed to any later
            // get<FileUploadRepository>() never reach DatabaseProvider.
            val definition2: Function2<Scope, ParametersHolder, FileUploadRepository> =
                DatabaseProvider
            val kind2: Kind = Kind.Singleton
            val secondaryTypes2: List<KClass<*>> = emptyList()
            val definitionInstance2: BeanDefinition<FileUploadRepository> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                FileUploadRepository::class,
                null as Qualifier?,
                definition2,
                kind2,
                secondaryTypes2,
            )
            // The class literal passed as primaryType is the only type that goes into the key; the
            // provider's declared return type plays no part. That literal alone decides which
            // get<T>() finds this repository.
            module.saveMapping(indexKey(definitionInstance2.primaryType, definitionInstance2.qualifier, definitionInstance2.scopeQualifier), SingleInstanceFactory(definitionInstance2))

            // RepositoryProvider reads both ChannelSyncRepository and MessageDaoWrapper with
            // plain, unqualified get calls. These two entries must therefore keep a null qualifier
            // and stay in a scope its lookups reach.
            val definition3: Function2<Scope, ParametersHolder, ChannelSyncRepository> =
                ChannelSyncRepositoryDefinition
            val kind3: Kind = Kind.Singleton
            val secondaryTypes3: List<KClass<*>> = emptyList()
            val definitionInstance3: BeanDefinition<ChannelSyncRepository> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ChannelSyncRepository::class,
                null as Qualifier?,
                definition3,
                kind3,
                secondaryTypes3,
            )
            // The key parts are read back from the definition rather than written out again, so
            // the stored key always matches the definition it points at.
            module.saveMapping(indexKey(definitionInstance3.primaryType, definitionInstance3.qualifier, definitionInstance3.scopeQualifier), SingleInstanceFactory(definitionInstance3))

            // The compiler ties ContactRepositoryDefinition to the declared Function2 type and to
            // BeanDefinition<ContactRepository>. A provider that returns some other type is
            // rejected at compile time rather than at lookup.
            val definition4: Function2<Scope, ParametersHolder, ContactRepository> =
                ContactRepositoryDefinition
            val kind4: Kind = Kind.Singleton
            val secondaryTypes4: List<KClass<*>> = emptyList()
            val definitionInstance4: BeanDefinition<ContactRepository> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ContactRepository::class,
                null as Qualifier?,
                definition4,
                kind4,
                secondaryTypes4,
            )
            // Every entry in this method is unqualified and in the root scope. A second
            // ContactRepository definition saved into this module would produce this exact key and
            // clash with this one.
            module.saveMapping(indexKey(definitionInstance4.primaryType, definitionInstance4.qualifier, definitionInstance4.scopeQualifier), SingleInstanceFactory(definitionInstance4))

            val definition5: Function2<Scope, ParametersHolder, MessageDaoWrapper> =
                MessageDaoWrapperDefinition
            val kind5: Kind = Kind.Singleton
            val secondaryTypes5: List<KClass<*>> = emptyList()
            val definitionInstance5: BeanDefinition<MessageDaoWrapper> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                MessageDaoWrapper::class,
                null as Qualifier?,
                definition5,
                kind5,
                secondaryTypes5,
            )
            // Once created, this wrapper is the object RepositoryProvider receives, from any scope
            // that reaches the root, for each ChannelRepository it builds, so all such
            // repositories work through the same wrapper.
            module.saveMapping(indexKey(definitionInstance5.primaryType, definitionInstance5.qualifier, definitionInstance5.scopeQualifier), SingleInstanceFactory(definitionInstance5))

            module.AttachmentDaoDefinition()

            val definition7: Function2<Scope, ParametersHolder, ReminderDao> =
                ReminderDaoDefinition
            val kind7: Kind = Kind.Singleton
            val secondaryTypes7: List<KClass<*>> = emptyList()
            val definitionInstance7: BeanDefinition<ReminderDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ReminderDao::class,
                null as Qualifier?,
                definition7,
                kind7,
                secondaryTypes7,
            )
            // Saving only stores the factory; ReminderDaoDefinition does not run until ReminderDao
            // is first requested. Any error it raises therefore surfaces at that lookup, not while
            // the module is built.
            module.saveMapping(indexKey(definitionInstance7.primaryType, definitionInstance7.qualifier, definitionInstance7.scopeQualifier), SingleInstanceFactory(definitionInstance7))

            val definition8: Function2<Scope, ParametersHolder, MemberDao> =
                MemberDaoDefinition
            val kind8: Kind = Kind.Singleton
            val secondaryTypes8: List<KClass<*>> = emptyList()
            val definitionInstance8: BeanDefinition<MemberDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                MemberDao::class,
                null as Qualifier?,
                definition8,
                kind8,
                secondaryTypes8,
            )
            // Because the scope qualifier is the root, a child scope asking for MemberDao falls
            // through to this definition only if that scope has no MemberDao definition of its
            // own.
            module.saveMapping(indexKey(definitionInstance8.primaryType, definitionInstance8.qualifier, definitionInstance8.scopeQualifier), SingleInstanceFactory(definitionInstance8))

            val definition9: Function2<Scope, ParametersHolder, TaskDao> =
                CoyoDatabaseVersionDefinition
            val kind9: Kind = Kind.Singleton
            val secondaryTypes9: List<KClass<*>> = emptyList()
            val definitionInstance9: BeanDefinition<TaskDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                TaskDao::class,
                null as Qualifier?,
                definition9,
                kind9,
                secondaryTypes9,
            )
            module.saveMapping(indexKey(definitionInstance9.primaryType, definitionInstance9.qualifier, definitionInstance9.scopeQualifier), SingleInstanceFactory(definitionInstance9))

            // CoyoDatabaseDaoProvider is referenced here, not called; it is itself the Function2
            // that the factory invokes on the first CacheDao lookup.
            val definition10: Function2<Scope, ParametersHolder, CacheDao> =
                CoyoDatabaseDaoProvider
            val kind10: Kind = Kind.Singleton
            val secondaryTypes10: List<KClass<*>> = emptyList()
            val definitionInstance10: BeanDefinition<CacheDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CacheDao::class,
                null as Qualifier?,
                definition10,
                kind10,
                secondaryTypes10,
            )
            module.saveMapping(indexKey(definitionInstance10.primaryType, definitionInstance10.qualifier, definitionInstance10.scopeQualifier), SingleInstanceFactory(definitionInstance10))

            val definition11: Function2<Scope, ParametersHolder, ObservableRepository> =
                CoyoDatabaseSecondDaoProvider
            val kind11: Kind = Kind.Singleton
            val secondaryTypes11: List<KClass<*>> = emptyList()
            val definitionInstance11: BeanDefinition<ObservableRepository> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ObservableRepository::class,
                null as Qualifier?,
                definition11,
                kind11,
                secondaryTypes11,
            )
            module.saveMapping(indexKey(definitionInstance11.primaryType, definitionInstance11.qualifier, definitionInstance11.scopeQualifier), SingleInstanceFactory(definitionInstance11))

            val definition12: Function2<Scope, ParametersHolder, ContactDao> =
                CoyoDatabaseThirdDaoProvider
            val kind12: Kind = Kind.Singleton
            val secondaryTypes12: List<KClass<*>> = emptyList()
            val definitionInstance12: BeanDefinition<ContactDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ContactDao::class,
                null as Qualifier?,
                definition12,
                kind12,
                secondaryTypes12,
            )
            module.saveMapping(indexKey(definitionInstance12.primaryType, definitionInstance12.qualifier, definitionInstance12.scopeQualifier), SingleInstanceFactory(definitionInstance12))

            val definition13: Function2<Scope, ParametersHolder, ListDao> =
                DatabaseDaoProvider
            val kind13: Kind = Kind.Singleton
            val secondaryTypes13: List<KClass<*>> = emptyList()
            val definitionInstance13: BeanDefinition<ListDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ListDao::class,
                null as Qualifier?,
                definition13,
                kind13,
                secondaryTypes13,
            )
            module.saveMapping(indexKey(definitionInstance13.primaryType, definitionInstance13.qualifier, definitionInstance13.scopeQualifier), SingleInstanceFactory(definitionInstance13))

            val definition14: Function2<Scope, ParametersHolder, EventDao> =
                EventDaoDefinition
            val kind14: Kind = Kind.Singleton
            val secondaryTypes14: List<KClass<*>> = emptyList()
            val definitionInstance14: BeanDefinition<EventDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                EventDao::class,
                null as Qualifier?,
                definition14,
                kind14,
                secondaryTypes14,
            )
            // Each entry gets its own SingleInstanceFactory and therefore its own cached slot. Two
            // entries pointing at the same provider would still yield two separate instances, one
            // per key.
            module.saveMapping(indexKey(definitionInstance14.primaryType, definitionInstance14.qualifier, definitionInstance14.scopeQualifier), SingleInstanceFactory(definitionInstance14))

            val definition15: Function2<Scope, ParametersHolder, TagDao> =
                TagDaoDefinition
            val kind15: Kind = Kind.Singleton
            val secondaryTypes15: List<KClass<*>> = emptyList()
            val definitionInstance15: BeanDefinition<TagDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                TagDao::class,
                null as Qualifier?,
                definition15,
                kind15,
                secondaryTypes15,
            )
            module.saveMapping(indexKey(definitionInstance15.primaryType, definitionInstance15.qualifier, definitionInstance15.scopeQualifier), SingleInstanceFactory(definitionInstance15))

            val definition16: Function2<Scope, ParametersHolder, BadgeDao> =
                BadgeDaoDefinition
            val kind16: Kind = Kind.Singleton
            val secondaryTypes16: List<KClass<*>> = emptyList()
            val definitionInstance16: BeanDefinition<BadgeDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                BadgeDao::class,
                null as Qualifier?,
                definition16,
                kind16,
                secondaryTypes16,
            )
            module.saveMapping(indexKey(definitionInstance16.primaryType, definitionInstance16.qualifier, definitionInstance16.scopeQualifier), SingleInstanceFactory(definitionInstance16))

            // Like every provider here, SessionDaoDefinition runs synchronously on whichever
            // thread makes the first SessionDao lookup.
            val definition17: Function2<Scope, ParametersHolder, SessionDao> =
                SessionDaoDefinition
            val kind17: Kind = Kind.Singleton
            val secondaryTypes17: List<KClass<*>> = emptyList()
            val definitionInstance17: BeanDefinition<SessionDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                SessionDao::class,
                null as Qualifier?,
                definition17,
                kind17,
                secondaryTypes17,
            )
            module.saveMapping(indexKey(definitionInstance17.primaryType, definitionInstance17.qualifier, definitionInstance17.scopeQualifier), SingleInstanceFactory(definitionInstance17))

            val definition18: Function2<Scope, ParametersHolder, ProfileDao> =
                ProfileDaoDefinition
            val kind18: Kind = Kind.Singleton
            val secondaryTypes18: List<KClass<*>> = emptyList()
            val definitionInstance18: BeanDefinition<ProfileDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ProfileDao::class,
                null as Qualifier?,
                definition18,
                kind18,
                secondaryTypes18,
            )
            module.saveMapping(indexKey(definitionInstance18.primaryType, definitionInstance18.qualifier, definitionInstance18.scopeQualifier), SingleInstanceFactory(definitionInstance18))

            val definition19: Function2<Scope, ParametersHolder, BookmarkDao> =
                BookmarkDaoDefinition
            val kind19: Kind = Kind.Singleton
            val secondaryTypes19: List<KClass<*>> = emptyList()
            val definitionInstance19: BeanDefinition<BookmarkDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                BookmarkDao::class,
                null as Qualifier?,
                definition19,
                kind19,
                secondaryTypes19,
            )
            module.saveMapping(indexKey(definitionInstance19.primaryType, definitionInstance19.qualifier, definitionInstance19.scopeQualifier), SingleInstanceFactory(definitionInstance19))

            val definition20: Function2<Scope, ParametersHolder, NotificationDao> =
                CoyoDatabaseDaoDefinition
            val kind20: Kind = Kind.Singleton
            val secondaryTypes20: List<KClass<*>> = emptyList()
            val definitionInstance20: BeanDefinition<NotificationDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                NotificationDao::class,
                null as Qualifier?,
                definition20,
                kind20,
                secondaryTypes20,
            )
            module.saveMapping(indexKey(definitionInstance20.primaryType, definitionInstance20.qualifier, definitionInstance20.scopeQualifier), SingleInstanceFactory(definitionInstance20))

            val definition21: Function2<Scope, ParametersHolder, CommentRepository> =
                MemoryDatabaseDaoDefinition
            val kind21: Kind = Kind.Singleton
            val secondaryTypes21: List<KClass<*>> = emptyList()
            val definitionInstance21: BeanDefinition<CommentRepository> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CommentRepository::class,
                null as Qualifier?,
                definition21,
                kind21,
                secondaryTypes21,
            )
            module.saveMapping(indexKey(definitionInstance21.primaryType, definitionInstance21.qualifier, definitionInstance21.scopeQualifier), SingleInstanceFactory(definitionInstance21))

            val definition22: Function2<Scope, ParametersHolder, PostRepository> =
                MemoryDatabaseGetterDefinition
            val kind22: Kind = Kind.Singleton
            val secondaryTypes22: List<KClass<*>> = emptyList()
            val definitionInstance22: BeanDefinition<PostRepository> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                PostRepository::class,
                null as Qualifier?,
                definition22,
                kind22,
                secondaryTypes22,
            )
            module.saveMapping(indexKey(definitionInstance22.primaryType, definitionInstance22.qualifier, definitionInstance22.scopeQualifier), SingleInstanceFactory(definitionInstance22))

            val definition23: Function2<Scope, ParametersHolder, AttachmentFileDao> =
                MemoryDatabaseQueryDefinition
            val kind23: Kind = Kind.Singleton
            val secondaryTypes23: List<KClass<*>> = emptyList()
            val definitionInstance23: BeanDefinition<AttachmentFileDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                AttachmentFileDao::class,
                null as Qualifier?,
                definition23,
                kind23,
                secondaryTypes23,
            )
            module.saveMapping(indexKey(definitionInstance23.primaryType, definitionInstance23.qualifier, definitionInstance23.scopeQualifier), SingleInstanceFactory(definitionInstance23))

            val definition24: Function2<Scope, ParametersHolder, CommentDao> =
                MemoryDatabaseRecordsDefinition
            val kind24: Kind = Kind.Singleton
            val secondaryTypes24: List<KClass<*>> = emptyList()
            val definitionInstance24: BeanDefinition<CommentDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CommentDao::class,
                null as Qualifier?,
                definition24,
                kind24,
                secondaryTypes24,
            )
            module.saveMapping(indexKey(definitionInstance24.primaryType, definitionInstance24.qualifier, definitionInstance24.scopeQualifier), SingleInstanceFactory(definitionInstance24))

            val definition25: Function2<Scope, ParametersHolder, CommunityDao> =
                MemoryDatabaseDaoDefinition2
            val kind25: Kind = Kind.Singleton
            val secondaryTypes25: List<KClass<*>> = emptyList()
            val definitionInstance25: BeanDefinition<CommunityDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CommunityDao::class,
                null as Qualifier?,
                definition25,
                kind25,
                secondaryTypes25,
            )
            module.saveMapping(indexKey(definitionInstance25.primaryType, definitionInstance25.qualifier, definitionInstance25.scopeQualifier), SingleInstanceFactory(definitionInstance25))

            // The lambda ignores its parameters and asks the scope for CoyoMemoryDatabase. The
            // first FileDao lookup therefore also creates the memory database if nothing has yet,
            // after which both stay cached under their own keys and fileDetails() is called only
            // once.
            val definition26: Function2<Scope, ParametersHolder, FileDao> =
                { scope, _ -> scope.get<CoyoMemoryDatabase>().fileDetails() }
            val kind26: Kind = Kind.Singleton
            val secondaryTypes26: List<KClass<*>> = emptyList()
            val definitionInstance26: BeanDefinition<FileDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                FileDao::class,
                null as Qualifier?,
                definition26,
                kind26,
                secondaryTypes26,
            )
            module.saveMapping(indexKey(definitionInstance26.primaryType, definitionInstance26.qualifier, definitionInstance26.scopeQualifier), SingleInstanceFactory(definitionInstance26))
            // The timeline's paged query reads the memory database's timeline DAO.
            val timelineItemDaoOf: Function2<Scope, ParametersHolder, app.persistence.dao.TimelineItemDao> =
                { scope, _ -> scope.get<CoyoMemoryDatabase>().timeline() as app.persistence.dao.TimelineItemDao }
            // This entry is registered inline with positional arguments, but it has the same
            // effect as the numbered entries: root scope, no qualifier, singleton, no secondary
            // types. The cast inside the lambda is checked only when the lambda first runs, so a
            // mismatch would appear as a ClassCastException at the first TimelineItemDao lookup.
            val timelineItemDao = BeanDefinition(ScopeRegistry.rootScopeQualifier, app.persistence.dao.TimelineItemDao::class, null as Qualifier?,
                timelineItemDaoOf, Kind.Singleton, emptyList())
            // TimelineItemDao here and TimelineDao below are separate keys with separate
            // factories, each caching whatever its own provider returns.
            module.saveMapping(indexKey(timelineItemDao.primaryType, timelineItemDao.qualifier, timelineItemDao.scopeQualifier), SingleInstanceFactory(timelineItemDao))

            val definition27: Function2<Scope, ParametersHolder, ReactionDao> =
                ReactionDaoDefinition
            val kind27: Kind = Kind.Singleton
            val secondaryTypes27: List<KClass<*>> = emptyList()
            val definitionInstance27: BeanDefinition<ReactionDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ReactionDao::class,
                null as Qualifier?,
                definition27,
                kind27,
                secondaryTypes27,
            )
            module.saveMapping(indexKey(definitionInstance27.primaryType, definitionInstance27.qualifier, definitionInstance27.scopeQualifier), SingleInstanceFactory(definitionInstance27))

            val definition28: Function2<Scope, ParametersHolder, PageDao> =
                PageDaoDefinition
            val kind28: Kind = Kind.Singleton
            val secondaryTypes28: List<KClass<*>> = emptyList()
            val definitionInstance28: BeanDefinition<PageDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                PageDao::class,
                null as Qualifier?,
                definition28,
                kind28,
                secondaryTypes28,
            )
            module.saveMapping(indexKey(definitionInstance28.primaryType, definitionInstance28.qualifier, definitionInstance28.scopeQualifier), SingleInstanceFactory(definitionInstance28))

            val definition29: Function2<Scope, ParametersHolder, TimelineDao> =
                TimelineDaoDefinition
            val kind29: Kind = Kind.Singleton
            val secondaryTypes29: List<KClass<*>> = emptyList()
            val definitionInstance29: BeanDefinition<TimelineDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                TimelineDao::class,
                null as Qualifier?,
                definition29,
                kind29,
                secondaryTypes29,
            )
            module.saveMapping(indexKey(definitionInstance29.primaryType, definitionInstance29.qualifier, definitionInstance29.scopeQualifier), SingleInstanceFactory(definitionInstance29))
            // A LikesRepository outside the comment scopes (a timeline item's details) keeps its like
            // counts with the timeline items.
            val likeableItemOf: Function2<Scope, ParametersHolder, app.repository2.LikeableItemRepository> =
                { scope, _ -> scope.get<TimelineDao>() }
            // The lambda returns the cached TimelineDao, so LikeableItemRepository and TimelineDao
            // resolve to one object. If LikeableItemRepository is requested first,
            // TimelineDaoDefinition runs, the DAO is cached under TimelineDao, and the same
            // reference is then cached under LikeableItemRepository. If TimelineDao is requested
            // first, the later lookup simply finds it already built.
            val likeableItem = BeanDefinition(ScopeRegistry.rootScopeQualifier, app.repository2.LikeableItemRepository::class, null as Qualifier?,
                likeableItemOf, Kind.Singleton, emptyList())
            // This entry depends on the TimelineDao mapping above. Without that mapping, this
            // registration still succeeds, but the first LikeableItemRepository lookup fails
            // because the lambda's get finds nothing.
            module.saveMapping(indexKey(likeableItem.primaryType, likeableItem.qualifier, likeableItem.scopeQualifier), SingleInstanceFactory(likeableItem))

            // The parentheses mean MemoryDatabaseDefinition() is evaluated once while this module
            // is built. The Function2 it yields is what SingleInstanceFactory runs on the first
            // GroupMemberDao lookup.
            val definition30: Function2<Scope, ParametersHolder, GroupMemberDao> =
                MemoryDatabaseDefinition()
            val kind30: Kind = Kind.Singleton
            val secondaryTypes30: List<KClass<*>> = emptyList()
            val definitionInstance30: BeanDefinition<GroupMemberDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                GroupMemberDao::class,
                null as Qualifier?,
                definition30,
                kind30,
                secondaryTypes30,
            )
            module.saveMapping(indexKey(definitionInstance30.primaryType, definitionInstance30.qualifier, definitionInstance30.scopeQualifier), SingleInstanceFactory(definitionInstance30))

            // Same pattern as the GroupMemberDao entry: the expression runs now, and the provider
            // it yields runs at the first AppDao lookup.
            val definition31: Function2<Scope, ParametersHolder, AppDao> =
                MemoryDatabaseCacheDefinition()
            val kind31: Kind = Kind.Singleton
            val secondaryTypes31: List<KClass<*>> = emptyList()
            val definitionInstance31: BeanDefinition<AppDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                AppDao::class,
                null as Qualifier?,
                definition31,
                kind31,
                secondaryTypes31,
            )
            module.saveMapping(indexKey(definitionInstance31.primaryType, definitionInstance31.qualifier, definitionInstance31.scopeQualifier), SingleInstanceFactory(definitionInstance31))

            val definition32: Function2<Scope, ParametersHolder, ListEntityDao> = DaoFactory
            val kind32: Kind = Kind.Singleton
            val secondaryTypes32: List<KClass<*>> = emptyList()
            val definitionInstance32: BeanDefinition<ListEntityDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ListEntityDao::class,
                null as Qualifier?,
                definition32,
                kind32,
                secondaryTypes32,
            )
            module.saveMapping(indexKey(definitionInstance32.primaryType, definitionInstance32.qualifier, definitionInstance32.scopeQualifier), SingleInstanceFactory(definitionInstance32))

            // MemoryDatabaseProvider fetches CoyoMemoryDatabase with no qualifier from the
            // resolving scope and returns its roles(), so RoleDao can only be resolved with
            // databaseModule loaded.
            val definition33: Function2<Scope, ParametersHolder, RoleDao> =
                MemoryDatabaseProvider
            val kind33: Kind = Kind.Singleton
            val secondaryTypes33: List<KClass<*>> = emptyList()
            val definitionInstance33: BeanDefinition<RoleDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                RoleDao::class,
                null as Qualifier?,
                definition33,
                kind33,
                secondaryTypes33,
            )
            module.saveMapping(indexKey(definitionInstance33.primaryType, definitionInstance33.qualifier, definitionInstance33.scopeQualifier), SingleInstanceFactory(definitionInstance33))

            val definition34: Function2<Scope, ParametersHolder, ListRepository> =
                CoyoMemoryDatabaseDaoProvider
            val kind34: Kind = Kind.Singleton
            val secondaryTypes34: List<KClass<*>> = emptyList()
            val definitionInstance34: BeanDefinition<ListRepository> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ListRepository::class,
                null as Qualifier?,
                definition34,
                kind34,
                secondaryTypes34,
            )
            module.saveMapping(indexKey(definitionInstance34.primaryType, definitionInstance34.qualifier, definitionInstance34.scopeQualifier), SingleInstanceFactory(definitionInstance34))

            val definition35: Function2<Scope, ParametersHolder, ItemRepository> =
                CoyoMemoryDatabaseSecondDaoProvider
            val kind35: Kind = Kind.Singleton
            val secondaryTypes35: List<KClass<*>> = emptyList()
            val definitionInstance35: BeanDefinition<ItemRepository> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ItemRepository::class,
                null as Qualifier?,
                definition35,
                kind35,
                secondaryTypes35,
            )
            module.saveMapping(indexKey(definitionInstance35.primaryType, definitionInstance35.qualifier, definitionInstance35.scopeQualifier), SingleInstanceFactory(definitionInstance35))

            val definition36: Function2<Scope, ParametersHolder, ConversationDao> =
                CoyoMemoryDatabaseThirdDaoProvider
            val kind36: Kind = Kind.Singleton
            val secondaryTypes36: List<KClass<*>> = emptyList()
            val definitionInstance36: BeanDefinition<ConversationDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ConversationDao::class,
                null as Qualifier?,
                definition36,
                kind36,
                secondaryTypes36,
            )
            module.saveMapping(indexKey(definitionInstance36.primaryType, definitionInstance36.qualifier, definitionInstance36.scopeQualifier), SingleInstanceFactory(definitionInstance36))

            val definition37: Function2<Scope, ParametersHolder, WidgetDao> =
                MemoryDatabaseDaoProvider
            val kind37: Kind = Kind.Singleton
            val secondaryTypes37: List<KClass<*>> = emptyList()
            val definitionInstance37: BeanDefinition<WidgetDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                WidgetDao::class,
                null as Qualifier?,
                definition37,
                kind37,
                secondaryTypes37,
            )
            module.saveMapping(indexKey(definitionInstance37.primaryType, definitionInstance37.qualifier, definitionInstance37.scopeQualifier), SingleInstanceFactory(definitionInstance37))

            val definition38: Function2<Scope, ParametersHolder, ChannelMetaDao> =
                ChannelMetaDaoDefinition
            val kind38: Kind = Kind.Singleton
            val secondaryTypes38: List<KClass<*>> = emptyList()
            val definitionInstance38: BeanDefinition<ChannelMetaDao> = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ChannelMetaDao::class,
                null as Qualifier?,
                definition38,
                kind38,
                secondaryTypes38,
            )
            module.saveMapping(indexKey(definitionInstance38.primaryType, definitionInstance38.qualifier, definitionInstance38.scopeQualifier), SingleInstanceFactory(definitionInstance38))
        }
    }
}
