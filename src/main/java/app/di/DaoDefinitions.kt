/*
 * Each lambda here resolves a database from the Koin scope when it runs, ignores its parameters,
 * and returns one accessor of it. The lambdas from ChannelSyncRepositoryDefinition to
 * BookmarkDaoDefinition read CoyoDatabase and the last four read CoyoMemoryDatabase. The three
 * others hold existing definition values under new names.
 */
package app.di

import app.persistence.dao.BadgeDao
import app.persistence.dao.BookmarkDao
import app.persistence.dao.ChannelMetaDao
import app.persistence.dao.EventDao
import app.persistence.dao.MemberDao
import app.persistence.dao.NotificationDao
import app.persistence.dao.PageDao
import app.persistence.dao.ProfileDao
import app.persistence.dao.ReactionDao
import app.persistence.dao.ReminderDao
import app.persistence.dao.SessionDao
import app.persistence.dao.TagDao
import app.persistence.dao.TaskDao
import app.persistence.dao.TimelineDao
import app.repository.ChannelSyncRepository
import app.repository.CommentRepository
import app.repository.MessageDaoWrapper
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.definition.Definition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The definitions AppModules3.DatabaseDefinition20 registers by name: each takes one DAO or
// repository from the database instance in scope.

internal val ChannelSyncRepositoryDefinition: (Scope, ParametersHolder) -> ChannelSyncRepository =
    { scope, _ -> scope.get<CoyoDatabase>().channelSyncRepository() }

/**
 * The message accessor returns a wrapper rather than a plain DAO, and the definition is typed to
 * match.
 */
internal val MessageDaoWrapperDefinition: (Scope, ParametersHolder) -> MessageDaoWrapper =
    { scope, _ -> scope.get<CoyoDatabase>().messages() }

internal val ReminderDaoDefinition: (Scope, ParametersHolder) -> ReminderDao =
    { scope, _ -> scope.get<CoyoDatabase>().reminders() }

internal val MemberDaoDefinition: (Scope, ParametersHolder) -> MemberDao =
    { scope, _ -> scope.get<CoyoDatabase>().members() }

/**
 * Holds the coyoDatabaseVersionDefinition value itself, typed as a TaskDao definition.
 */
internal val CoyoDatabaseVersionDefinition: Definition<TaskDao> = coyoDatabaseVersionDefinition

internal val EventDaoDefinition: (Scope, ParametersHolder) -> EventDao =
    { scope, _ -> scope.get<CoyoDatabase>().events() }

internal val TagDaoDefinition: (Scope, ParametersHolder) -> TagDao =
    { scope, _ -> scope.get<CoyoDatabase>().tags() }

internal val BadgeDaoDefinition: (Scope, ParametersHolder) -> BadgeDao =
    { scope, _ -> scope.get<CoyoDatabase>().badges() }

internal val SessionDaoDefinition: (Scope, ParametersHolder) -> SessionDao =
    { scope, _ -> scope.get<CoyoDatabase>().session() }

internal val ProfileDaoDefinition: (Scope, ParametersHolder) -> ProfileDao =
    { scope, _ -> scope.get<CoyoDatabase>().profile() }

internal val BookmarkDaoDefinition: (Scope, ParametersHolder) -> BookmarkDao =
    { scope, _ -> scope.get<CoyoDatabase>().bookmark() }

/**
 * Holds coyoDatabaseDaoDefinition as the NotificationDao definition.
 */
internal val CoyoDatabaseDaoDefinition: Definition<NotificationDao> = coyoDatabaseDaoDefinition

/**
 * Holds memoryDatabaseDaoDefinition as the CommentRepository definition.
 */
internal val MemoryDatabaseDaoDefinition: Definition<CommentRepository> = memoryDatabaseDaoDefinition

/**
 * From here on the accessors are taken from CoyoMemoryDatabase, not CoyoDatabase.
 */
internal val ReactionDaoDefinition: (Scope, ParametersHolder) -> ReactionDao =
    { scope, _ -> scope.get<CoyoMemoryDatabase>().reactions() }

internal val PageDaoDefinition: (Scope, ParametersHolder) -> PageDao =
    { scope, _ -> scope.get<CoyoMemoryDatabase>().page() }

internal val TimelineDaoDefinition: (Scope, ParametersHolder) -> TimelineDao =
    { scope, _ -> scope.get<CoyoMemoryDatabase>().timeline() }

internal val ChannelMetaDaoDefinition: (Scope, ParametersHolder) -> ChannelMetaDao =
    { scope, _ -> scope.get<CoyoMemoryDatabase>().meta() }
