/*
 * Declares a second RoomDatabase subclass whose DAO and repository accessors are abstract for a
 * subclass to supply, followed by forwarding aliases. Every alias body is a single call to one
 * abstract accessor, so an alias can never diverge from its target. Several aliases share a
 * target: fileDao, fileDetailsDao and u all resolve through fileDetails(). This class keeps its
 * own list() accessor, typed ListEntityDao, separate from the ListDao accessor of the same name in
 * the other database class.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.RoomDatabase
import app.persistence.dao.AppDao
import app.persistence.dao.AttachmentFileDao
import app.persistence.dao.ChannelMetaDao
import app.persistence.dao.CommentDao
import app.repository.CommentRepository
import app.persistence.dao.CommunityDao
import app.persistence.dao.FileDao
import app.persistence.dao.FolderDao
import app.persistence.dao.GroupMemberDao
import app.persistence.dao.ItemRepository
import app.persistence.dao.ListRepository
import app.persistence.dao.PageDao
import app.repository.PostRepository
import app.persistence.dao.ReactionDao
import app.persistence.dao.RoleDao
import app.persistence.dao.SimpleRepository
import app.persistence.dao.SyncDao
import app.persistence.dao.TimelineDao
import app.persistence.dao.WidgetDao
import app.persistence.dao.WikiDao
import app.persistence.dao.ConversationDao
import app.persistence.dao.ListEntityDao

/**
 * Abstract; no accessor here has a body, so instances come only from a concrete subclass.
 */
abstract class CoyoMemoryDatabase : RoomDatabase() {
    abstract fun sync(): SyncDao
    abstract fun page(): PageDao
    abstract fun simpleRepository(): SimpleRepository
    abstract fun conversation(): ConversationDao
    abstract fun folder(): FolderDao
    abstract fun timeline(): TimelineDao
    abstract fun postRepository(): PostRepository
    abstract fun meta(): ChannelMetaDao
    abstract fun roles(): RoleDao
    abstract fun wiki(): WikiDao
    abstract fun widget(): WidgetDao
    abstract fun app(): AppDao
    abstract fun attachedFiles(): AttachmentFileDao
    abstract fun comments(): CommentDao
    /**
     * Separate from comments(): the repository and the DAO are two distinct abstract accessors.
     */
    abstract fun commentRepository(): CommentRepository
    abstract fun communities(): CommunityDao
    abstract fun fileDetails(): FileDao
    abstract fun list(): ListEntityDao
    abstract fun listRepository(): ListRepository
    abstract fun items(): ItemRepository
    abstract fun groupMembers(): GroupMemberDao
    abstract fun reactions(): ReactionDao

    // The names the repositories and Koin providers call.
    fun syncDao(): SyncDao = sync()
    fun timelineDao(): TimelineDao = timeline()
    fun timelineItemDao(): TimelineDao = timeline()
    fun folderDao(): FolderDao = folder()
    fun commentDao(): CommentDao = comments()
    fun attachmentFileDao(): AttachmentFileDao = attachedFiles()
    fun attachmentDaoBase(): AttachmentFileDao = attachedFiles()
    fun wikiDao(): WikiDao = wiki()
    fun wikiArticleDao(): WikiDao = wiki()
    fun appDao(): AppDao = app()
    /**
     * Forwards to app() exactly as appDao() does.
     */
    fun store(): AppDao = app()
    fun groupMemberDao(): GroupMemberDao = groupMembers()
    fun fileDao(): FileDao = fileDetails()
    fun fileDetailsDao(): FileDao = fileDetails()
    /**
     * Forwards to fileDetails() and adds nothing.
     */
    fun u(): FileDao = fileDetails()
    fun newsDao(): ReactionDao = reactions()
    fun blogArticleDao(): ReactionDao = reactions()
    fun reactionDao(): ReactionDao = reactions()
    /**
     * A second path to comments(), alongside commentDao().
     */
    fun records(): CommentDao = comments()
    /**
     * Forwards to communities() and returns its CommunityDao.
     */
    fun dao(): CommunityDao = communities()
}
