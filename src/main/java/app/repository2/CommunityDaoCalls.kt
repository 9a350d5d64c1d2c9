package app.repository2

import app.persistence.dao.CommunityDao

/** Stores whether the user follows the community [id], and its new member count. */
internal fun CommunityDao.updateCommunityState(id: String, isFollowing: Boolean, memberCount: Int) =
    updateCommunityState(id, isFollowing, memberCount.toLong())
