package app.mapper

import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.persistence.data.Community

/**
 * The community as stored, from the backend's answer; it is not subscribed and belongs to no
 * list tab until a list puts it there.
 */
fun CommunityItemResponse.toCommunity(): Community = Community(
    id = id,
    slug = slug,
    typeName = typeName,
    created = created,
    displayNameInitials = displayNameInitials,
    displayName = displayName,
    color = color,
    modified = modified,
    publishDate = publishDate,
    name = name,
    description = description,
    usedLanguage = usedLanguage,
    defaultLanguage = defaultLanguage,
    published = published,
    categories = categories,
    imageUrls = imageUrls,
    visibility = visibility,
    membershipStatus = membershipStatus,
    communityIsPublic = public,
    appNavigation = appNavigation,
    topApps = topApps,
    subscribed = false,
    memberCount = memberCount,
    permissions = permissions,
    localType = null
)
