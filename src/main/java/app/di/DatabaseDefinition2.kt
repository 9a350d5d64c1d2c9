/*
 * Builds the persistent Room database file "coyo.db" for CoyoDatabase, choosing the executors that
 * run its work and how older schema versions are brought up to date. Versions 1 to 13 and any
 * downgrade wipe and recreate the data. The listed Migration objects handle the remaining upgrades
 * step by step, and several of them receive SessionPrefs from the scope.
 */
package app.di

import androidx.room.Room
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs
import app.channel.store.AttachmentTablesMigration
import app.channel.store.AttachmentUploadForeignKeyMigration
import app.channel.store.ChannelMutedMigration
import app.channel.store.ContactCustomPropertiesMigration
import app.channel.store.FileUploadSendOriginalMigration
import app.channel.store.AttachmentUploadChannelMigration
import app.channel.store.ContactInteractionsMigration
import app.channel.store.ContactCoverMigration
import app.channel.store.TimeTrackingMigration
import app.channel.store.AttachmentFileMetadataMigration
import app.channel.store.NewColleaguesMigration
import app.channel.store.AttachmentDimensionsMigration
import app.channel.store.MessageDeletedMigration
import app.channel.store.ChannelPinMigration
import app.channel.store.AnalyticsDataMigration
import app.channel.store.AttachmentModifiedMigration
import app.channel.store.AttachmentDisplayNameMigration
import app.channel.store.UnreadMessageCountIndexMigration
import app.channel.store.LatestMigration
import java.util.concurrent.Executor

class DatabaseDefinition2() : Lambda<CoyoDatabase>(2), Function2<Scope, ParametersHolder, CoyoDatabase> {
    /**
     * The spread turns the range 1..13 into the vararg IntArray that the builder expects. A
     * database opened at, for example, version 10 therefore has all its tables dropped and
     * recreated instead of migrated. From version 14 upward, Room chains the listed migrations by
     * their start and end versions, not by their order in addMigrations, so a missing step from
     * there to the current version fails when the database opens.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CoyoDatabase =
        Room.databaseBuilder(p1.androidContext(), CoyoDatabase::class.java, "coyo.db")
            .setQueryExecutor(p1.get<Executor>(named("DbExecutor")))
            // Schema versions 1 to 13 are recreated instead of migrated
            .fallbackToDestructiveMigrationFrom(*(1..13).toList().toIntArray())
            .fallbackToDestructiveMigrationOnDowngrade()
            .addMigrations(
                AttachmentTablesMigration(p1.get<SessionPrefs>()),
                AttachmentUploadForeignKeyMigration(p1.get<SessionPrefs>()),
                ChannelMutedMigration(p1.get<SessionPrefs>()),
                ContactCustomPropertiesMigration(p1.get<SessionPrefs>()),
                FileUploadSendOriginalMigration(),
                AttachmentUploadChannelMigration(p1.get<SessionPrefs>()),
                ContactInteractionsMigration(),
                ContactCoverMigration(p1.get<SessionPrefs>()),
                TimeTrackingMigration(),
                AttachmentFileMetadataMigration(),
                NewColleaguesMigration(),
                AttachmentDimensionsMigration(),
                MessageDeletedMigration(),
                ChannelPinMigration(),
                AnalyticsDataMigration(),
                AttachmentModifiedMigration(),
                AttachmentDisplayNameMigration(),
                UnreadMessageCountIndexMigration(),
                LatestMigration()
            )
            .setQueryExecutor(p1.get<Executor>(named("DbQueriesExecutor")))
            .setTransactionExecutor(p1.get<Executor>(named("DbTransactionsExecutor")))
            .build()
}
