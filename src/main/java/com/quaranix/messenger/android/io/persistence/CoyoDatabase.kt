/*
 * Declares the persistent store as a RoomDatabase subclass whose DAO and repository accessors are
 * abstract, left for a concrete subclass to supply, and then adds plain alias methods that forward
 * to them. Callers reach any store through either an accessor or an alias, and both paths end at
 * the same abstract method. A change to one accessor's return type therefore ripples through every
 * alias that forwards to it. Several aliases share one target: taskDao, channelDao and
 * messageTimelineDao all yield whatever tasks() yields.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.RoomDatabase
import app.persistence.dao.BadgeDao
import app.persistence.dao.BookmarkDao
import app.persistence.dao.CacheDao
import app.repository.ChannelSyncRepository
import app.repository.ContactRepository
import app.persistence.dao.ContactDao
import app.persistence.dao.ContactDataDao
import app.persistence.dao.DeleteRepository
import app.persistence.dao.EventDao
import app.repository.FileUploadRepository
import app.persistence.dao.ListDao
import app.persistence.dao.MemberDao
import app.repository.MessageDaoWrapper
import app.persistence.dao.NotificationDao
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
 * Abstract, so it is never constructed directly; each accessor below has no body here, and its
 * object comes from the subclass.
 */
abstract class CoyoDatabase : RoomDatabase() {
    abstract fun session(): SessionDao
    abstract fun notification(): NotificationDao
    abstract fun badges(): BadgeDao
    abstract fun tags(): TagDao
    abstract fun events(): EventDao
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
    abstract fun contactRepository(): ContactRepository
    abstract fun contactData(): ContactDataDao
    abstract fun contact(): ContactDao

    // The names the repositories, workers and Koin providers call.
    fun contactDao(): ContactDao = contact()
    /**
     * Forwards to contact() just as contactDao() does, so the two are interchangeable.
     */
    fun userDao(): ContactDao = contact()
    fun notificationDao(): NotificationDao = notification()
    fun taskDao(): TaskDao = tasks()
    fun channelDao(): TaskDao = tasks()
    fun messageTimelineDao(): TaskDao = tasks()
    fun memberDao(): MemberDao = members()
    /**
     * Forwards to members(), the same MemberDao accessor that memberDao() uses.
     */
    fun attachmentLinkDao(): MemberDao = members()
    fun cacheDao(): CacheDao = cache()
    fun listDao(): ListDao = list()
    fun tagDao(): TagDao = tags()
    fun messageDao(): TagDao = tags()
    fun itemClickCallbackDao(): TagDao = tags()
    fun badgeDao(): BadgeDao = badges()
    fun uploadDao(): BadgeDao = badges()
    fun attachmentDao(): AttachmentDao = attachedFile()
    fun pendingDao(): ProfileDao = profile()
    fun syncMarkerDao(): SessionDao = session()
    /**
     * Forwards to timedSync() and adds nothing.
     */
    fun p(): TimedSyncDao = timedSync()
    /**
     * Returns the DeleteRepository from deleteRepository(); the declared type comes from that
     * accessor, not from the alias name.
     */
    fun channelPinDao(): DeleteRepository = deleteRepository()
    fun translationDao(): SettingsDao = syncSettings()
    fun findScheduledDeletionDao(): ReminderDao = reminders()
}
