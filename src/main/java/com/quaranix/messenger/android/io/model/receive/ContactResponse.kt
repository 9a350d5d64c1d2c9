/*
 * Holds a contact as the server sends it and converts it into the app's Contact model. Moshi fills
 * the fields from JSON, using the declared defaults for missing keys. toContact then moves each
 * known key of the free-form properties map into its own Contact field and passes the remaining
 * entries on as custom properties. The class also provides updatedId for UpdatableItem, and its
 * companion holds permission and terms string constants.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.model.Contact
import app.sync.UpdatableItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter applies a default only when a key is absent. An explicit JSON null still
 * yields null for the nullable fields, and it is rejected for the non-null ones, such as id or
 * globalPermissions.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ContactResponse(
    val id: String = "",
    val displayName: String = "",
    val displayNameInitials: String = "",
    @Json(name = "firstname")
    val firstName: String? = "",
    @Json(name = "lastname")
    val lastName: String? = "",
    val typeName: String? = "",
    val email: String? = "",
    val active: Boolean? = false,
    val status: String? = "",
    val color: String? = "",
    val properties: Map<String, Any>? = emptyMap(),
    val imageUrls: ImageUrls? = null,
    val externalWorkspaceMember: Boolean? = false,
    val globalPermissions: List<String> = emptyList(),
    val slug: String? = "",
    val tenant: String? = "",
    val termsAcceptance: String? = "",
    @Json(name = "updatedId")
    val _updatedId: Long? = Long.MIN_VALUE,
    val language: String = "",
    @Json(name = "isTemporaryPassword")
    val temporaryPassword: Boolean? = null,
) : UpdatableItem {
    /**
     * Both URLs can be missing, and toContact copies them to avatar and cover without checking
     * them.
     */
    @JsonClass(generateAdapter = true)
    data class ImageUrls(
        val avatar: String? = "",
        val cover: String? = "",
    )

    /**
     * The sentinel covers both cases: an absent key gets Long.MIN_VALUE from the default, and an
     * explicit null gets it here, so UpdatableItem always sees a number.
     */
    override val updatedId: Long
        get() = _updatedId ?: Long.MIN_VALUE

    /**
     * Each property value must be a String or absent, because a number or nested object in the map
     * makes its `as String?` cast throw ClassCastException. Only active and
     * externalWorkspaceMember turn null into false; the other nullable fields pass through as
     * null.
     */
    fun toContact(): Contact = Contact(
        id = id,
        updatedId = updatedId,
        firstName = firstName,
        lastName = lastName,
        displayName = displayName,
        active = active ?: false,
        false,
        email = email,
        status = status,
        company = properties?.get("company") as String?,
        jobTitle = properties?.get("jobTitle") as String?,
        department = properties?.get("department") as String?,
        mobile = properties?.get("mobile") as String?,
        phone = properties?.get("phone") as String?,
        location = properties?.get("location") as String?,
        website = properties?.get("website") as String?,
        languages = properties?.get("languages") as String?,
        homeTown = properties?.get("homeTown") as String?,
        skype = properties?.get("skype") as String?,
        xing = properties?.get("xing") as String?,
        linkedin = properties?.get("linkedin") as String?,
        twitter = properties?.get("twitter") as String?,
        facebook = properties?.get("facebook") as String?,
        office = properties?.get("office") as String?,
        education = properties?.get("education") as String?,
        interests = properties?.get("interests") as String?,
        projects = properties?.get("projects") as String?,
        expertise = properties?.get("expertise") as String?,
        about = properties?.get("about") as String?,
        displayNameInitials = displayNameInitials,
        color = color,
        avatar = imageUrls?.avatar,
        birthday = properties?.get("birthday") as String?,
        externalWorkspaceMember = externalWorkspaceMember ?: false,
        slug = slug,
        0L,
        // Properties that are not mapped to a dedicated field above
        customProperties = properties?.filterKeys { it !in USED_PROPERTY_KEYS } as Map<String, String>?,
        cover = imageUrls?.cover
    ).apply {
        // Inside apply, the bare typeName resolves to the Contact's own property, so a null
        // typeName in the response keeps the Contact's existing value instead of clearing it.
        typeName = this@ContactResponse.typeName ?: typeName
    }

    companion object {
        const val GLOBAL_PERMISSION_ACCESS_OTHER_USER_PROFILE = "ACCESS_OTHER_USER_PROFILE"
        const val GLOBAL_PERMISSION_ACCESS_PERSONAL_TIMELINE = "ACCESS_PERSONAL_TIMELINE"
        const val GLOBAL_PERMISSION_USE_MESSAGING = "USE_MESSAGING"
        const val GLOBAL_PERMISSION_ACCESS_COMMUNITIES = "ACCESS_WORKSPACES"
        const val GLOBAL_PERMISSION_CREATE_TIMELINE_ITEM = "CREATE_TIMELINE_ITEM"
        const val GLOBAL_PERMISSION_LIKE = "LIKE"
        const val GLOBAL_PERMISSION_FOLLOW_USER = "FOLLOW_USER"
        const val GLOBAL_PERMISSION_FOLLOW_PAGE = "FOLLOW_PAGE"
        const val GLOBAL_PERMISSION_CREATE_COMMENT = "CREATE_COMMENT"
        const val GLOBAL_PERMISSION_CREATE_REPORTS = "CREATE_REPORTS"
        const val GLOBAL_PERMISSION_MANAGE_USER = "MANAGE_USER"
        const val GLOBAL_PERMISSION_ENGAGE_HOMEPAGES_ENABLED = "ENGAGE_HOMEPAGES_ENABLED"
        const val GLOBAL_PERMISSION_ACCESS_LANDING_PAGES = "ACCESS_LANDING_PAGES"
        const val GLOBA_PERMISSION_ACCESS_SEARCH = "SEARCH"
        const val GLOBAL_PERMISSION_ACCESS_OWN_USER_PROFILE = "ACCESS_OWN_USER_PROFILE"
        const val GLOBAL_PERMISSION_ACCESS_COLLEAGUE_LIST = "ACCESS_COLLEAGUE_LIST"
        const val GLOBAL_PERMISSION_ENGAGE_TIMELINE_ENABLED = "ENGAGE_TIMELINE_ENABLED"
        const val GLOBAL_PERMISSION_ACCESS_PAGES = "ACCESS_PAGES"
        const val GLOBAL_PERMISSION_ACCESS_NEWS = "ACCESS_NEWS"
        const val GLOBAL_PERMISSION_ACCESS_NOTIFICATIONS = "ACCESS_NOTIFICATIONS"

        const val AGREE_TERMS_ACCEPTED = "ACCEPTED"

        /**
         * The list must match exactly the keys read in toContact, since any key missing here also
         * shows up in customProperties. For example, properties {"company":"Acme","shoeSize":"42"}
         * gives company = "Acme" and customProperties = {"shoeSize":"42"}.
         */
        private val USED_PROPERTY_KEYS = listOf(
            "company", "jobTitle", "department", "mobile", "phone", "location", "website",
            "languages", "homeTown", "skype", "xing", "linkedin", "twitter", "facebook",
            "office", "education", "interests", "projects", "expertise", "about", "birthday"
        )
    }
}
