package app.di

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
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

object AppModules3 {
    /**
     * DatabaseDefinition supplies the body, so this module holds only CoyoDatabase and
     * CoyoMemoryDatabase.
     */
    val databaseModule = module(false, DatabaseDefinition)

    /**
     * Entries here are built from objects held in databaseModule: RoleDao, through
     * MemoryDatabaseProvider, reads CoyoMemoryDatabase. So dataModule depends on databaseModule
     * being loaded as well.
     */
    val dataModule = module(false, DatabaseDefinition20)

    // Registers both Room databases as singletons.
    object DatabaseDefinition : (Module) -> Unit {
        // Two entries, one per database class, both singletons. At least RoleDao, through
        // MemoryDatabaseProvider, takes its value from the CoyoMemoryDatabase entry made here.
        override fun invoke(module: Module) {
            // The Function2 type argument and the single type argument must name the same class.
            // Every entry in this file keeps the two in step, so change both together.
            val definition: Function2<Scope, ParametersHolder, CoyoDatabase> = DatabaseDefinition2()
            module.single<CoyoDatabase> { definition(this, it) }
            // CoyoMemoryDatabase gets its own entry under its own class, apart from CoyoDatabase.
            // MemoryDatabaseProvider takes RoleDao from this one, not from CoyoDatabase.
            val definition2: Function2<Scope, ParametersHolder, CoyoMemoryDatabase> =
                MemoryDatabaseFactory
            module.single<CoyoMemoryDatabase> { definition2(this, it) }
        }
    }

    // Registers the DAOs and repositories as singletons.
    object DatabaseDefinition20 : (Module) -> Unit {
        /**
         * There are thirty-eight entries, all built the same way; only the provider object, the
         * declared type and the class literal change. Provider names often do not describe what
         * they return, so read the declared type to know what an entry holds.
         */
        override fun invoke(module: Module) {
            module.SharedPrefsDefinition()
            // DatabaseProvider returns a FileUploadRepository, not a database. The declared type
            // and the class literal decide what this entry is.
            val definition2: Function2<Scope, ParametersHolder, FileUploadRepository> =
                DatabaseProvider
            module.single<FileUploadRepository> { definition2(this, it) }
            // RepositoryProvider asks for this ChannelSyncRepository and for the MessageDaoWrapper
            // below by these exact classes, to build ChannelRepository.
            val definition3: Function2<Scope, ParametersHolder, ChannelSyncRepository> =
                { scope, _ -> scope.get<CoyoDatabase>().channelSyncRepository() }
            module.single<ChannelSyncRepository> { definition3(this, it) }
            val definition4: Function2<Scope, ParametersHolder, ContactRepository> =
                ContactRepositoryDefinition
            module.single<ContactRepository> { definition4(this, it) }
            // MessageDaoWrapper, together with the ChannelSyncRepository entry above, is one of
            // the six ChannelRepository constructor arguments in RepositoryProvider.
            val definition5: Function2<Scope, ParametersHolder, MessageDaoWrapper> =
                { scope, _ -> scope.get<CoyoDatabase>().messages() }
            module.single<MessageDaoWrapper> { definition5(this, it) }
            module.AttachmentDaoDefinition()
            val definition7: Function2<Scope, ParametersHolder, ReminderDao> =
                { scope, _ -> scope.get<CoyoDatabase>().reminders() }
            module.single<ReminderDao> { definition7(this, it) }
            val definition8: Function2<Scope, ParametersHolder, MemberDao> =
                { scope, _ -> scope.get<CoyoDatabase>().members() }
            module.single<MemberDao> { definition8(this, it) }
            // CoyoDatabaseVersionDefinition supplies TaskDao, whatever its name suggests.
            val definition9: Function2<Scope, ParametersHolder, TaskDao> =
                coyoDatabaseVersionDefinition
            module.single<TaskDao> { definition9(this, it) }
            // The three CoyoDatabase DAO provider objects that follow supply CacheDao,
            // ObservableRepository and ContactDao, in that order.
            val definition10: Function2<Scope, ParametersHolder, CacheDao> =
                CoyoDatabaseDaoProvider
            module.single<CacheDao> { definition10(this, it) }
            val definition11: Function2<Scope, ParametersHolder, ObservableRepository> =
                CoyoDatabaseSecondDaoProvider
            module.single<ObservableRepository> { definition11(this, it) }
            val definition12: Function2<Scope, ParametersHolder, ContactDao> =
                CoyoDatabaseThirdDaoProvider
            module.single<ContactDao> { definition12(this, it) }
            // DatabaseDaoProvider supplies ListDao. ListEntityDao and ListRepository are separate
            // entries further down.
            val definition13: Function2<Scope, ParametersHolder, ListDao> =
                DatabaseDaoProvider
            module.single<ListDao> { definition13(this, it) }
            val definition14: Function2<Scope, ParametersHolder, EventDao> =
                { scope, _ -> scope.get<CoyoDatabase>().events() }
            module.single<EventDao> { definition14(this, it) }
            val definition15: Function2<Scope, ParametersHolder, TagDao> =
                { scope, _ -> scope.get<CoyoDatabase>().tags() }
            module.single<TagDao> { definition15(this, it) }
            val definition16: Function2<Scope, ParametersHolder, BadgeDao> =
                { scope, _ -> scope.get<CoyoDatabase>().badges() }
            module.single<BadgeDao> { definition16(this, it) }
            val definition17: Function2<Scope, ParametersHolder, SessionDao> =
                { scope, _ -> scope.get<CoyoDatabase>().session() }
            module.single<SessionDao> { definition17(this, it) }
            val definition18: Function2<Scope, ParametersHolder, ProfileDao> =
                { scope, _ -> scope.get<CoyoDatabase>().profile() }
            module.single<ProfileDao> { definition18(this, it) }
            val definition19: Function2<Scope, ParametersHolder, BookmarkDao> =
                { scope, _ -> scope.get<CoyoDatabase>().bookmark() }
            module.single<BookmarkDao> { definition19(this, it) }
            // CoyoDatabaseDaoDefinition supplies NotificationDao.
            val definition20: Function2<Scope, ParametersHolder, NotificationDao> =
                coyoDatabaseDaoDefinition
            module.single<NotificationDao> { definition20(this, it) }
            // MemoryDatabaseDaoDefinition supplies CommentRepository. CommentDao is a separate
            // entry, supplied by MemoryDatabaseRecordsDefinition.
            val definition21: Function2<Scope, ParametersHolder, CommentRepository> =
                memoryDatabaseDaoDefinition
            module.single<CommentRepository> { definition21(this, it) }
            // MemoryDatabaseGetterDefinition supplies PostRepository.
            val definition22: Function2<Scope, ParametersHolder, PostRepository> =
                MemoryDatabaseGetterDefinition
            module.single<PostRepository> { definition22(this, it) }
            // MemoryDatabaseQueryDefinition supplies AttachmentFileDao, which is listed apart from
            // AttachmentDao above.
            val definition23: Function2<Scope, ParametersHolder, AttachmentFileDao> =
                MemoryDatabaseQueryDefinition
            module.single<AttachmentFileDao> { definition23(this, it) }
            // CommentDao has its own entry next to CommentRepository above, and both are of kind
            // Single.
            val definition24: Function2<Scope, ParametersHolder, CommentDao> =
                MemoryDatabaseRecordsDefinition
            module.single<CommentDao> { definition24(this, it) }
            // MemoryDatabaseDaoDefinition2 supplies CommunityDao. It has no type in common with
            // MemoryDatabaseDaoDefinition, which supplies CommentRepository.
            val definition25: Function2<Scope, ParametersHolder, CommunityDao> =
                MemoryDatabaseDaoDefinition2
            module.single<CommunityDao> { definition25(this, it) }
            // MemoryDatabaseStoreDefinition supplies FileDao.
            val definition26: Function2<Scope, ParametersHolder, FileDao> =
                { scope, _ -> scope.get<CoyoMemoryDatabase>().fileDetails() }
            module.single<FileDao> { definition26(this, it) }
            val definition27: Function2<Scope, ParametersHolder, ReactionDao> =
                { scope, _ -> scope.get<CoyoMemoryDatabase>().reactions() }
            module.single<ReactionDao> { definition27(this, it) }
            val definition28: Function2<Scope, ParametersHolder, PageDao> =
                { scope, _ -> scope.get<CoyoMemoryDatabase>().page() }
            module.single<PageDao> { definition28(this, it) }
            val definition29: Function2<Scope, ParametersHolder, TimelineDao> =
                { scope, _ -> scope.get<CoyoMemoryDatabase>().timeline() }
            module.single<TimelineDao> { definition29(this, it) }
            // MemoryDatabaseDefinition supplies GroupMemberDao. It is not DatabaseDefinition,
            // which is the body of databaseModule.
            val definition30: Function2<Scope, ParametersHolder, GroupMemberDao> =
                MemoryDatabaseDefinition()
            module.single<GroupMemberDao> { definition30(this, it) }
            // MemoryDatabaseCacheDefinition supplies AppDao. CacheDao comes from
            // CoyoDatabaseDaoProvider above.
            val definition31: Function2<Scope, ParametersHolder, AppDao> =
                MemoryDatabaseCacheDefinition()
            module.single<AppDao> { definition31(this, it) }
            // DaoFactory supplies ListEntityDao, a different type from both ListDao and
            // ListRepository.
            val definition32: Function2<Scope, ParametersHolder, ListEntityDao> = DaoFactory
            module.single<ListEntityDao> { definition32(this, it) }
            // MemoryDatabaseProvider takes RoleDao from CoyoMemoryDatabase.roleDao(), so this
            // entry needs the CoyoMemoryDatabase entry of databaseModule.
            val definition33: Function2<Scope, ParametersHolder, RoleDao> =
                MemoryDatabaseProvider
            module.single<RoleDao> { definition33(this, it) }
            // The three CoyoMemoryDatabase DAO provider objects that follow supply ListRepository,
            // ItemRepository and ConversationDao, in that order.
            val definition34: Function2<Scope, ParametersHolder, ListRepository> =
                CoyoMemoryDatabaseDaoProvider
            module.single<ListRepository> { definition34(this, it) }
            val definition35: Function2<Scope, ParametersHolder, ItemRepository> =
                CoyoMemoryDatabaseSecondDaoProvider
            module.single<ItemRepository> { definition35(this, it) }
            val definition36: Function2<Scope, ParametersHolder, ConversationDao> =
                CoyoMemoryDatabaseThirdDaoProvider
            module.single<ConversationDao> { definition36(this, it) }
            // MemoryDatabaseDaoProvider supplies WidgetDao. Do not confuse it with
            // MemoryDatabaseProvider, which supplies RoleDao.
            val definition37: Function2<Scope, ParametersHolder, WidgetDao> =
                MemoryDatabaseDaoProvider
            module.single<WidgetDao> { definition37(this, it) }
            // ChannelMetaDaoDefinition supplies ChannelMetaDao, the last of the thirty-eight
            // entries.
            val definition38: Function2<Scope, ParametersHolder, ChannelMetaDao> =
                { scope, _ -> scope.get<CoyoMemoryDatabase>().meta() }
            module.single<ChannelMetaDao> { definition38(this, it) }
        }
    }
}
