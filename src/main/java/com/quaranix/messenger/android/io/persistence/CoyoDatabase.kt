package com.quaranix.messenger.android.io.persistence

import androidx.room.RoomDatabase
import app.persistence.dao.BadgeDao
import app.persistence.dao.BookmarkDao
import app.persistence.dao.CacheDao
import app.repository.ChannelSyncRepository
import app.persistence.dao.ContactDao
import dao.ContactDataDao
import app.persistence.dao.DeleteRepository
import app.persistence.dao.EventDao
import app.repository.FileUploadRepository
import app.persistence.dao.ListDao
import app.persistence.dao.MemberDao
import app.repository.MessageDaoWrapper
import dao.NotificationDao
import app.persistence.dao.ObservableRepository
import app.persistence.dao.ReminderDao
import app.persistence.dao.SessionDao
import app.persistence.dao.SettingsDao
import app.persistence.dao.TimedSyncDao
import app.persistence.dao.AttachmentDao
import app.persistence.dao.ProfileDao
import app.persistence.dao.TagDao
import app.persistence.dao.TaskDao

/**
 * Room supplies the implementation of every abstract accessor below, so new DAOs are added here as
 * abstract members rather than built by hand.
 */
abstract class CoyoDatabase : RoomDatabase() {
    abstract fun session(): SessionDao
    abstract fun notification(): NotificationDao
    abstract fun badges(): BadgeDao
    abstract fun tags(): TagDao
    abstract fun events(): EventDao
    /**
     * Repository-style types are exposed through the same accessor mechanism as plain DAOs.
     */
    abstract fun messages(): MessageDaoWrapper
    abstract fun bookmark(): BookmarkDao
    abstract fun list(): ListDao
    abstract fun syncSettings(): SettingsDao
    abstract fun profile(): ProfileDao
    abstract fun timedSync(): TimedSyncDao
    abstract fun attachedFile(): AttachmentDao
    abstract fun reminders(): ReminderDao
    abstract fun fileUpload(): FileUploadRepository
    abstract fun members(): MemberDao
    abstract fun cache(): CacheDao
    abstract fun tasks(): TaskDao
    abstract fun observableRepository(): ObservableRepository
    abstract fun deleteRepository(): DeleteRepository
    abstract fun channelSyncRepository(): ChannelSyncRepository
    abstract fun contactData(): ContactDataDao
    abstract fun contact(): ContactDao
}
