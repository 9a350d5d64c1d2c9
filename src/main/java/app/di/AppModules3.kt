package app.di

import markers.SyncMarkerDaoFactory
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

object AppModules3 {
    /**
     * Built with the same two false flags that every entry below passes to module.a;
     * DatabaseDefinition supplies the body, so this module holds only CoyoDatabase and
     * CoyoMemoryDatabase.
     */
    val databaseModule = jn.a_2.c(false, false, DatabaseDefinition)

    /**
     * Entries here are built from objects held in databaseModule: RoleDao, through
     * MemoryDatabaseProvider, reads CoyoMemoryDatabase. So dataModule depends on databaseModule
     * being loaded as well.
     */
    val dataModule = jn.a_2.c(false, false, DatabaseDefinition20)

    // Registers both Room databases as singletons.
    object DatabaseDefinition : (tn.a_2) -> Unit {
        // Two entries, one per database class, both of kind Single. At least RoleDao, through
        // MemoryDatabaseProvider, takes its value from the CoyoMemoryDatabase entry made here.
        override fun invoke(module: tn.a_2) {
            // The Function2 type argument, the qn.a_2 type argument and the class literal must
            // name the same class. Every entry in this file keeps those three in step, so change
            // all three together.
            val definition: Function2<xn.b_2, un.a_2, CoyoDatabase> = DatabaseDefinition2
            val kind: qn.c_2 = qn.c_2.Single
            val secondaryTypes: List<KClass<*>> = emptyList()
            // Each entry takes its own options value from module.a. It passes the same false,
            // false flags that the module itself was built with.
            val options: qn.d_2 = module.a(false, false)
            val definitionInstance: qn.a_2<CoyoDatabase> = qn.a_2(
                module.c,
                CoyoDatabase::class,
                null as vn.a_2?,
                definition,
                kind,
                secondaryTypes,
                options
            )
            // This call is the only use of definitionInstance, so an entry built without it goes
            // nowhere. The same call closes every entry below.
            vd.g_2.a(module.f, definitionInstance)

            // CoyoMemoryDatabase gets its own entry under its own class, apart from CoyoDatabase.
            // MemoryDatabaseProvider takes RoleDao from this one, not from CoyoDatabase.
            val definition2: Function2<xn.b_2, un.a_2, CoyoMemoryDatabase> =
                MemoryDatabaseFactory
            val kind2: qn.c_2 = qn.c_2.Single
            val secondaryTypes2: List<KClass<*>> = emptyList()
            val options2: qn.d_2 = module.a(false, false)
            val definitionInstance2: qn.a_2<CoyoMemoryDatabase> = qn.a_2(
                module.c,
                CoyoMemoryDatabase::class,
                null as vn.a_2?,
                definition2,
                kind2,
                secondaryTypes2,
                options2
            )
            vd.g_2.a(module.f, definitionInstance2)
        }
    }

    // Registers the DAOs and repositories as singletons.
    object DatabaseDefinition20 : (tn.a_2) -> Unit {
        /**
         * There are thirty-eight entries, all built the same way; only the provider object, the
         * declared type and the class literal change. Provider names often do not describe what
         * they return, so read the declared type to know what an entry holds.
         */
        override fun invoke(module: tn.a_2) {
            val definition: Function2<xn.b_2, un.a_2, SyncMarkerDaoFactory> =
                SharedPrefsDefinition
            val kind: qn.c_2 = qn.c_2.Single
            val secondaryTypes: List<KClass<*>> = emptyList()
            val options: qn.d_2 = module.a(false, false)
            val definitionInstance: qn.a_2<SyncMarkerDaoFactory> = qn.a_2(
                module.c,
                SyncMarkerDaoFactory::class,
                null as vn.a_2?,
                definition,
                kind,
                secondaryTypes,
                options
            )
            vd.g_2.a(module.f, definitionInstance)

            // DatabaseProvider returns a FileUploadRepository, not a database. The declared type
            // and the class literal decide what this entry is.
            val definition2: Function2<xn.b_2, un.a_2, FileUploadRepository> =
                DatabaseProvider
            val kind2: qn.c_2 = qn.c_2.Single
            val secondaryTypes2: List<KClass<*>> = emptyList()
            val options2: qn.d_2 = module.a(false, false)
            val definitionInstance2: qn.a_2<FileUploadRepository> = qn.a_2(
                module.c,
                FileUploadRepository::class,
                null as vn.a_2?,
                definition2,
                kind2,
                secondaryTypes2,
                options2
            )
            vd.g_2.a(module.f, definitionInstance2)

            // RepositoryProvider asks for this ChannelSyncRepository and for the MessageDaoWrapper
            // below by these exact classes, to build ChannelRepository.
            val definition3: Function2<xn.b_2, un.a_2, ChannelSyncRepository> =
                ChannelSyncRepositoryDefinition
            val kind3: qn.c_2 = qn.c_2.Single
            val secondaryTypes3: List<KClass<*>> = emptyList()
            val options3: qn.d_2 = module.a(false, false)
            val definitionInstance3: qn.a_2<ChannelSyncRepository> = qn.a_2(
                module.c,
                ChannelSyncRepository::class,
                null as vn.a_2?,
                definition3,
                kind3,
                secondaryTypes3,
                options3
            )
            vd.g_2.a(module.f, definitionInstance3)

            val definition4: Function2<xn.b_2, un.a_2, ContactRepository> =
                ContactRepositoryDefinition
            val kind4: qn.c_2 = qn.c_2.Single
            val secondaryTypes4: List<KClass<*>> = emptyList()
            val options4: qn.d_2 = module.a(false, false)
            val definitionInstance4: qn.a_2<ContactRepository> = qn.a_2(
                module.c,
                ContactRepository::class,
                null as vn.a_2?,
                definition4,
                kind4,
                secondaryTypes4,
                options4
            )
            vd.g_2.a(module.f, definitionInstance4)

            // MessageDaoWrapper, together with the ChannelSyncRepository entry above, is one of
            // the six ChannelRepository constructor arguments in RepositoryProvider.
            val definition5: Function2<xn.b_2, un.a_2, MessageDaoWrapper> =
                MessageDaoWrapperDefinition
            val kind5: qn.c_2 = qn.c_2.Single
            val secondaryTypes5: List<KClass<*>> = emptyList()
            val options5: qn.d_2 = module.a(false, false)
            val definitionInstance5: qn.a_2<MessageDaoWrapper> = qn.a_2(
                module.c,
                MessageDaoWrapper::class,
                null as vn.a_2?,
                definition5,
                kind5,
                secondaryTypes5,
                options5
            )
            vd.g_2.a(module.f, definitionInstance5)

            val definition6: Function2<xn.b_2, un.a_2, AttachmentDao> =
                AttachmentDaoDefinition
            val kind6: qn.c_2 = qn.c_2.Single
            val secondaryTypes6: List<KClass<*>> = emptyList()
            val options6: qn.d_2 = module.a(false, false)
            val definitionInstance6: qn.a_2<AttachmentDao> = qn.a_2(
                module.c,
                AttachmentDao::class,
                null as vn.a_2?,
                definition6,
                kind6,
                secondaryTypes6,
                options6
            )
            vd.g_2.a(module.f, definitionInstance6)

            val definition7: Function2<xn.b_2, un.a_2, ReminderDao> =
                ReminderDaoDefinition
            val kind7: qn.c_2 = qn.c_2.Single
            val secondaryTypes7: List<KClass<*>> = emptyList()
            val options7: qn.d_2 = module.a(false, false)
            val definitionInstance7: qn.a_2<ReminderDao> = qn.a_2(
                module.c,
                ReminderDao::class,
                null as vn.a_2?,
                definition7,
                kind7,
                secondaryTypes7,
                options7
            )
            vd.g_2.a(module.f, definitionInstance7)

            val definition8: Function2<xn.b_2, un.a_2, MemberDao> =
                MemberDaoDefinition
            val kind8: qn.c_2 = qn.c_2.Single
            val secondaryTypes8: List<KClass<*>> = emptyList()
            val options8: qn.d_2 = module.a(false, false)
            val definitionInstance8: qn.a_2<MemberDao> = qn.a_2(
                module.c,
                MemberDao::class,
                null as vn.a_2?,
                definition8,
                kind8,
                secondaryTypes8,
                options8
            )
            vd.g_2.a(module.f, definitionInstance8)

            // CoyoDatabaseVersionDefinition supplies TaskDao, whatever its name suggests.
            val definition9: Function2<xn.b_2, un.a_2, TaskDao> =
                CoyoDatabaseVersionDefinition
            val kind9: qn.c_2 = qn.c_2.Single
            val secondaryTypes9: List<KClass<*>> = emptyList()
            val options9: qn.d_2 = module.a(false, false)
            val definitionInstance9: qn.a_2<TaskDao> = qn.a_2(
                module.c,
                TaskDao::class,
                null as vn.a_2?,
                definition9,
                kind9,
                secondaryTypes9,
                options9
            )
            vd.g_2.a(module.f, definitionInstance9)

            // The three CoyoDatabase DAO provider objects that follow supply CacheDao,
            // ObservableRepository and ContactDao, in that order.
            val definition10: Function2<xn.b_2, un.a_2, CacheDao> =
                CoyoDatabaseDaoProvider
            val kind10: qn.c_2 = qn.c_2.Single
            val secondaryTypes10: List<KClass<*>> = emptyList()
            val options10: qn.d_2 = module.a(false, false)
            val definitionInstance10: qn.a_2<CacheDao> = qn.a_2(
                module.c,
                CacheDao::class,
                null as vn.a_2?,
                definition10,
                kind10,
                secondaryTypes10,
                options10
            )
            vd.g_2.a(module.f, definitionInstance10)

            val definition11: Function2<xn.b_2, un.a_2, ObservableRepository> =
                CoyoDatabaseSecondDaoProvider
            val kind11: qn.c_2 = qn.c_2.Single
            val secondaryTypes11: List<KClass<*>> = emptyList()
            val options11: qn.d_2 = module.a(false, false)
            val definitionInstance11: qn.a_2<ObservableRepository> = qn.a_2(
                module.c,
                ObservableRepository::class,
                null as vn.a_2?,
                definition11,
                kind11,
                secondaryTypes11,
                options11
            )
            vd.g_2.a(module.f, definitionInstance11)

            val definition12: Function2<xn.b_2, un.a_2, ContactDao> =
                CoyoDatabaseThirdDaoProvider
            val kind12: qn.c_2 = qn.c_2.Single
            val secondaryTypes12: List<KClass<*>> = emptyList()
            val options12: qn.d_2 = module.a(false, false)
            val definitionInstance12: qn.a_2<ContactDao> = qn.a_2(
                module.c,
                ContactDao::class,
                null as vn.a_2?,
                definition12,
                kind12,
                secondaryTypes12,
                options12
            )
            vd.g_2.a(module.f, definitionInstance12)

            // DatabaseDaoProvider supplies ListDao. ListEntityDao and ListRepository are separate
            // entries further down.
            val definition13: Function2<xn.b_2, un.a_2, ListDao> =
                DatabaseDaoProvider
            val kind13: qn.c_2 = qn.c_2.Single
            val secondaryTypes13: List<KClass<*>> = emptyList()
            val options13: qn.d_2 = module.a(false, false)
            val definitionInstance13: qn.a_2<ListDao> = qn.a_2(
                module.c,
                ListDao::class,
                null as vn.a_2?,
                definition13,
                kind13,
                secondaryTypes13,
                options13
            )
            vd.g_2.a(module.f, definitionInstance13)

            val definition14: Function2<xn.b_2, un.a_2, EventDao> =
                EventDaoDefinition
            val kind14: qn.c_2 = qn.c_2.Single
            val secondaryTypes14: List<KClass<*>> = emptyList()
            val options14: qn.d_2 = module.a(false, false)
            val definitionInstance14: qn.a_2<EventDao> = qn.a_2(
                module.c,
                EventDao::class,
                null as vn.a_2?,
                definition14,
                kind14,
                secondaryTypes14,
                options14
            )
            vd.g_2.a(module.f, definitionInstance14)

            val definition15: Function2<xn.b_2, un.a_2, TagDao> =
                TagDaoDefinition
            val kind15: qn.c_2 = qn.c_2.Single
            val secondaryTypes15: List<KClass<*>> = emptyList()
            val options15: qn.d_2 = module.a(false, false)
            val definitionInstance15: qn.a_2<TagDao> = qn.a_2(
                module.c,
                TagDao::class,
                null as vn.a_2?,
                definition15,
                kind15,
                secondaryTypes15,
                options15
            )
            vd.g_2.a(module.f, definitionInstance15)

            val definition16: Function2<xn.b_2, un.a_2, BadgeDao> =
                BadgeDaoDefinition
            val kind16: qn.c_2 = qn.c_2.Single
            val secondaryTypes16: List<KClass<*>> = emptyList()
            val options16: qn.d_2 = module.a(false, false)
            val definitionInstance16: qn.a_2<BadgeDao> = qn.a_2(
                module.c,
                BadgeDao::class,
                null as vn.a_2?,
                definition16,
                kind16,
                secondaryTypes16,
                options16
            )
            vd.g_2.a(module.f, definitionInstance16)

            val definition17: Function2<xn.b_2, un.a_2, SessionDao> =
                SessionDaoDefinition
            val kind17: qn.c_2 = qn.c_2.Single
            val secondaryTypes17: List<KClass<*>> = emptyList()
            val options17: qn.d_2 = module.a(false, false)
            val definitionInstance17: qn.a_2<SessionDao> = qn.a_2(
                module.c,
                SessionDao::class,
                null as vn.a_2?,
                definition17,
                kind17,
                secondaryTypes17,
                options17
            )
            vd.g_2.a(module.f, definitionInstance17)

            val definition18: Function2<xn.b_2, un.a_2, ProfileDao> =
                ProfileDaoDefinition
            val kind18: qn.c_2 = qn.c_2.Single
            val secondaryTypes18: List<KClass<*>> = emptyList()
            val options18: qn.d_2 = module.a(false, false)
            val definitionInstance18: qn.a_2<ProfileDao> = qn.a_2(
                module.c,
                ProfileDao::class,
                null as vn.a_2?,
                definition18,
                kind18,
                secondaryTypes18,
                options18
            )
            vd.g_2.a(module.f, definitionInstance18)

            val definition19: Function2<xn.b_2, un.a_2, BookmarkDao> =
                BookmarkDaoDefinition
            val kind19: qn.c_2 = qn.c_2.Single
            val secondaryTypes19: List<KClass<*>> = emptyList()
            val options19: qn.d_2 = module.a(false, false)
            val definitionInstance19: qn.a_2<BookmarkDao> = qn.a_2(
                module.c,
                BookmarkDao::class,
                null as vn.a_2?,
                definition19,
                kind19,
                secondaryTypes19,
                options19
            )
            vd.g_2.a(module.f, definitionInstance19)

            // CoyoDatabaseDaoDefinition supplies NotificationDao.
            val definition20: Function2<xn.b_2, un.a_2, NotificationDao> =
                CoyoDatabaseDaoDefinition
            val kind20: qn.c_2 = qn.c_2.Single
            val secondaryTypes20: List<KClass<*>> = emptyList()
            val options20: qn.d_2 = module.a(false, false)
            val definitionInstance20: qn.a_2<NotificationDao> = qn.a_2(
                module.c,
                NotificationDao::class,
                null as vn.a_2?,
                definition20,
                kind20,
                secondaryTypes20,
                options20
            )
            vd.g_2.a(module.f, definitionInstance20)

            // MemoryDatabaseDaoDefinition supplies CommentRepository. CommentDao is a separate
            // entry, supplied by MemoryDatabaseRecordsDefinition.
            val definition21: Function2<xn.b_2, un.a_2, CommentRepository> =
                MemoryDatabaseDaoDefinition
            val kind21: qn.c_2 = qn.c_2.Single
            val secondaryTypes21: List<KClass<*>> = emptyList()
            val options21: qn.d_2 = module.a(false, false)
            val definitionInstance21: qn.a_2<CommentRepository> = qn.a_2(
                module.c,
                CommentRepository::class,
                null as vn.a_2?,
                definition21,
                kind21,
                secondaryTypes21,
                options21
            )
            vd.g_2.a(module.f, definitionInstance21)

            // MemoryDatabaseGetterDefinition supplies PostRepository.
            val definition22: Function2<xn.b_2, un.a_2, PostRepository> =
                MemoryDatabaseGetterDefinition
            val kind22: qn.c_2 = qn.c_2.Single
            val secondaryTypes22: List<KClass<*>> = emptyList()
            val options22: qn.d_2 = module.a(false, false)
            val definitionInstance22: qn.a_2<PostRepository> = qn.a_2(
                module.c,
                PostRepository::class,
                null as vn.a_2?,
                definition22,
                kind22,
                secondaryTypes22,
                options22
            )
            vd.g_2.a(module.f, definitionInstance22)

            // MemoryDatabaseQueryDefinition supplies AttachmentFileDao, which is listed apart from
            // AttachmentDao above.
            val definition23: Function2<xn.b_2, un.a_2, AttachmentFileDao> =
                MemoryDatabaseQueryDefinition
            val kind23: qn.c_2 = qn.c_2.Single
            val secondaryTypes23: List<KClass<*>> = emptyList()
            val options23: qn.d_2 = module.a(false, false)
            val definitionInstance23: qn.a_2<AttachmentFileDao> = qn.a_2(
                module.c,
                AttachmentFileDao::class,
                null as vn.a_2?,
                definition23,
                kind23,
                secondaryTypes23,
                options23
            )
            vd.g_2.a(module.f, definitionInstance23)

            // CommentDao has its own entry next to CommentRepository above, and both are of kind
            // Single.
            val definition24: Function2<xn.b_2, un.a_2, CommentDao> =
                MemoryDatabaseRecordsDefinition
            val kind24: qn.c_2 = qn.c_2.Single
            val secondaryTypes24: List<KClass<*>> = emptyList()
            val options24: qn.d_2 = module.a(false, false)
            val definitionInstance24: qn.a_2<CommentDao> = qn.a_2(
                module.c,
                CommentDao::class,
                null as vn.a_2?,
                definition24,
                kind24,
                secondaryTypes24,
                options24
            )
            vd.g_2.a(module.f, definitionInstance24)

            // MemoryDatabaseDaoDefinition2 supplies CommunityDao. It has no type in common with
            // MemoryDatabaseDaoDefinition, which supplies CommentRepository.
            val definition25: Function2<xn.b_2, un.a_2, CommunityDao> =
                MemoryDatabaseDaoDefinition2
            val kind25: qn.c_2 = qn.c_2.Single
            val secondaryTypes25: List<KClass<*>> = emptyList()
            val options25: qn.d_2 = module.a(false, false)
            val definitionInstance25: qn.a_2<CommunityDao> = qn.a_2(
                module.c,
                CommunityDao::class,
                null as vn.a_2?,
                definition25,
                kind25,
                secondaryTypes25,
                options25
            )
            vd.g_2.a(module.f, definitionInstance25)

            // MemoryDatabaseStoreDefinition supplies FileDao.
            val definition26: Function2<xn.b_2, un.a_2, FileDao> =
                MemoryDatabaseStoreDefinition
            val kind26: qn.c_2 = qn.c_2.Single
            val secondaryTypes26: List<KClass<*>> = emptyList()
            val options26: qn.d_2 = module.a(false, false)
            val definitionInstance26: qn.a_2<FileDao> = qn.a_2(
                module.c,
                FileDao::class,
                null as vn.a_2?,
                definition26,
                kind26,
                secondaryTypes26,
                options26
            )
            vd.g_2.a(module.f, definitionInstance26)

            val definition27: Function2<xn.b_2, un.a_2, ReactionDao> =
                ReactionDaoDefinition
            val kind27: qn.c_2 = qn.c_2.Single
            val secondaryTypes27: List<KClass<*>> = emptyList()
            val options27: qn.d_2 = module.a(false, false)
            val definitionInstance27: qn.a_2<ReactionDao> = qn.a_2(
                module.c,
                ReactionDao::class,
                null as vn.a_2?,
                definition27,
                kind27,
                secondaryTypes27,
                options27
            )
            vd.g_2.a(module.f, definitionInstance27)

            val definition28: Function2<xn.b_2, un.a_2, PageDao> =
                PageDaoDefinition
            val kind28: qn.c_2 = qn.c_2.Single
            val secondaryTypes28: List<KClass<*>> = emptyList()
            val options28: qn.d_2 = module.a(false, false)
            val definitionInstance28: qn.a_2<PageDao> = qn.a_2(
                module.c,
                PageDao::class,
                null as vn.a_2?,
                definition28,
                kind28,
                secondaryTypes28,
                options28
            )
            vd.g_2.a(module.f, definitionInstance28)

            val definition29: Function2<xn.b_2, un.a_2, TimelineDao> =
                TimelineDaoDefinition
            val kind29: qn.c_2 = qn.c_2.Single
            val secondaryTypes29: List<KClass<*>> = emptyList()
            val options29: qn.d_2 = module.a(false, false)
            val definitionInstance29: qn.a_2<TimelineDao> = qn.a_2(
                module.c,
                TimelineDao::class,
                null as vn.a_2?,
                definition29,
                kind29,
                secondaryTypes29,
                options29
            )
            vd.g_2.a(module.f, definitionInstance29)

            // MemoryDatabaseDefinition supplies GroupMemberDao. It is not DatabaseDefinition,
            // which is the body of databaseModule.
            val definition30: Function2<xn.b_2, un.a_2, GroupMemberDao> =
                MemoryDatabaseDefinition
            val kind30: qn.c_2 = qn.c_2.Single
            val secondaryTypes30: List<KClass<*>> = emptyList()
            val options30: qn.d_2 = module.a(false, false)
            val definitionInstance30: qn.a_2<GroupMemberDao> = qn.a_2(
                module.c,
                GroupMemberDao::class,
                null as vn.a_2?,
                definition30,
                kind30,
                secondaryTypes30,
                options30
            )
            vd.g_2.a(module.f, definitionInstance30)

            // MemoryDatabaseCacheDefinition supplies AppDao. CacheDao comes from
            // CoyoDatabaseDaoProvider above.
            val definition31: Function2<xn.b_2, un.a_2, AppDao> =
                MemoryDatabaseCacheDefinition
            val kind31: qn.c_2 = qn.c_2.Single
            val secondaryTypes31: List<KClass<*>> = emptyList()
            val options31: qn.d_2 = module.a(false, false)
            val definitionInstance31: qn.a_2<AppDao> = qn.a_2(
                module.c,
                AppDao::class,
                null as vn.a_2?,
                definition31,
                kind31,
                secondaryTypes31,
                options31
            )
            vd.g_2.a(module.f, definitionInstance31)

            // DaoFactory supplies ListEntityDao, a different type from both ListDao and
            // ListRepository.
            val definition32: Function2<xn.b_2, un.a_2, ListEntityDao> = DaoFactory
            val kind32: qn.c_2 = qn.c_2.Single
            val secondaryTypes32: List<KClass<*>> = emptyList()
            val options32: qn.d_2 = module.a(false, false)
            val definitionInstance32: qn.a_2<ListEntityDao> = qn.a_2(
                module.c,
                ListEntityDao::class,
                null as vn.a_2?,
                definition32,
                kind32,
                secondaryTypes32,
                options32
            )
            vd.g_2.a(module.f, definitionInstance32)

            // MemoryDatabaseProvider takes RoleDao from CoyoMemoryDatabase.roleDao(), so this
            // entry needs the CoyoMemoryDatabase entry of databaseModule.
            val definition33: Function2<xn.b_2, un.a_2, RoleDao> =
                MemoryDatabaseProvider
            val kind33: qn.c_2 = qn.c_2.Single
            val secondaryTypes33: List<KClass<*>> = emptyList()
            val options33: qn.d_2 = module.a(false, false)
            val definitionInstance33: qn.a_2<RoleDao> = qn.a_2(
                module.c,
                RoleDao::class,
                null as vn.a_2?,
                definition33,
                kind33,
                secondaryTypes33,
                options33
            )
            vd.g_2.a(module.f, definitionInstance33)

            // The three CoyoMemoryDatabase DAO provider objects that follow supply ListRepository,
            // ItemRepository and ConversationDao, in that order.
            val definition34: Function2<xn.b_2, un.a_2, ListRepository> =
                CoyoMemoryDatabaseDaoProvider
            val kind34: qn.c_2 = qn.c_2.Single
            val secondaryTypes34: List<KClass<*>> = emptyList()
            val options34: qn.d_2 = module.a(false, false)
            val definitionInstance34: qn.a_2<ListRepository> = qn.a_2(
                module.c,
                ListRepository::class,
                null as vn.a_2?,
                definition34,
                kind34,
                secondaryTypes34,
                options34
            )
            vd.g_2.a(module.f, definitionInstance34)

            val definition35: Function2<xn.b_2, un.a_2, ItemRepository> =
                CoyoMemoryDatabaseSecondDaoProvider
            val kind35: qn.c_2 = qn.c_2.Single
            val secondaryTypes35: List<KClass<*>> = emptyList()
            val options35: qn.d_2 = module.a(false, false)
            val definitionInstance35: qn.a_2<ItemRepository> = qn.a_2(
                module.c,
                ItemRepository::class,
                null as vn.a_2?,
                definition35,
                kind35,
                secondaryTypes35,
                options35
            )
            vd.g_2.a(module.f, definitionInstance35)

            val definition36: Function2<xn.b_2, un.a_2, ConversationDao> =
                CoyoMemoryDatabaseThirdDaoProvider
            val kind36: qn.c_2 = qn.c_2.Single
            val secondaryTypes36: List<KClass<*>> = emptyList()
            val options36: qn.d_2 = module.a(false, false)
            val definitionInstance36: qn.a_2<ConversationDao> = qn.a_2(
                module.c,
                ConversationDao::class,
                null as vn.a_2?,
                definition36,
                kind36,
                secondaryTypes36,
                options36
            )
            vd.g_2.a(module.f, definitionInstance36)

            // MemoryDatabaseDaoProvider supplies WidgetDao. Do not confuse it with
            // MemoryDatabaseProvider, which supplies RoleDao.
            val definition37: Function2<xn.b_2, un.a_2, WidgetDao> =
                MemoryDatabaseDaoProvider
            val kind37: qn.c_2 = qn.c_2.Single
            val secondaryTypes37: List<KClass<*>> = emptyList()
            val options37: qn.d_2 = module.a(false, false)
            val definitionInstance37: qn.a_2<WidgetDao> = qn.a_2(
                module.c,
                WidgetDao::class,
                null as vn.a_2?,
                definition37,
                kind37,
                secondaryTypes37,
                options37
            )
            vd.g_2.a(module.f, definitionInstance37)

            // ChannelMetaDaoDefinition supplies ChannelMetaDao, the last of the thirty-eight
            // entries.
            val definition38: Function2<xn.b_2, un.a_2, ChannelMetaDao> =
                ChannelMetaDaoDefinition
            val kind38: qn.c_2 = qn.c_2.Single
            val secondaryTypes38: List<KClass<*>> = emptyList()
            val options38: qn.d_2 = module.a(false, false)
            val definitionInstance38: qn.a_2<ChannelMetaDao> = qn.a_2(
                module.c,
                ChannelMetaDao::class,
                null as vn.a_2?,
                definition38,
                kind38,
                secondaryTypes38,
                options38
            )
            vd.g_2.a(module.f, definitionInstance38)
        }
    }
}
