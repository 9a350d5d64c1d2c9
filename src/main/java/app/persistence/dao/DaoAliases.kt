package app.persistence.dao

/** Names under which callers reach DAOs that are declared under other names. */
typealias AttachmentDaoBase = AttachmentFileDao
typealias PendingDao = ProfileDao
typealias ItemClickCallbackDao = TagDao
typealias SyncMarkerDao = SessionDao
typealias ContactDataDao = ContactDao
typealias ChannelDao = TaskDao
typealias WikiArticleWidgetDao = WidgetDao
typealias RecordDao = CommentDao
typealias RememberedDao = CommunityDao
