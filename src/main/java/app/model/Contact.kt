/*
 * Holds one contact's profile as an immutable record, and looks up each profile field by its
 * string name, both for its display icon and for its value, with unknown names falling back to the
 * custom property map. Parcel support is split across two places that must agree: writeToParcel
 * writes the constructor fields in a fixed order, and CREATOR reads them back in that same order.
 * The custom property map travels as a single encoded string, and EMPTY supplies a blank instance.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.sync.UpdatableItem
import com.quaranix.reisser.engage.android.R
import java.io.Serializable
import app.common2.decodeStringToMap
import app.common2.encodeMapToString

/**
 * Only id, displayName and displayNameInitials must be given; every other field has a default.
 * Generated equals, hashCode, copy and toString cover only these constructor fields.
 */
data class Contact(
    val id: String,
    override val updatedId: Long = 0,
    val firstName: String? = null,
    val lastName: String? = null,
    val displayName: String,
    @JvmField
    val active: Boolean = false,
    val follow: Boolean = false,
    val email: String? = null,
    val status: String? = null,
    val company: String? = null,
    @JvmField
    val jobTitle: String? = null,
    val department: String? = null,
    val mobile: String? = null,
    val phone: String? = null,
    val location: String? = null,
    val website: String? = null,
    val languages: String? = null,
    val homeTown: String? = null,
    val skype: String? = null,
    val xing: String? = null,
    val linkedin: String? = null,
    val twitter: String? = null,
    val facebook: String? = null,
    val office: String? = null,
    val education: String? = null,
    val interests: String? = null,
    val projects: String? = null,
    val expertise: String? = null,
    val about: String? = null,
    val displayNameInitials: String,
    val color: String? = null,
    val avatar: String? = null,
    val birthday: String? = null,
    val externalWorkspaceMember: Boolean = false,
    val slug: String? = null,
    val interactions: Long = 0,
    val customProperties: Map<String, String>? = null,
    @JvmField
    val cover: String? = null,
) : UpdatableItem, Parcelable, Serializable {

    /**
     * This is declared in the body, so data-class equality and copy ignore it, and copy resets it
     * to "user". writeToParcel does not write it, so a contact rebuilt from a Parcel also starts
     * as "user".
     */
    var typeName = "user"

    /** The name the user is known by in links (@slug), as member lists show it. */
    val username: String? get() = slug

    /**
     * Returns the drawable resource of the icon shown next to the field with the given name,
     * or null if the field has no icon.
     */
    fun getFieldIcon(name: String): Int? {
        // Matching is exact and case-sensitive. Only the listed profile fields have icons; names
        // such as "firstName", "status", "interests" or any custom property key fall through to
        // null.
        return when (name) {
            "email" -> R.drawable.ic_email
            "mobile" -> R.drawable.ic_phone_android
            "phone" -> R.drawable.ic_call
            "website" -> R.drawable.ic_language
            "twitter" -> R.drawable.ic_twitter
            "linkedin" -> R.drawable.ic_linkedin
            "xing" -> R.drawable.ic_xing
            "facebook" -> R.drawable.ic_facebook
            "skype" -> R.drawable.ic_skype
            "languages" -> R.drawable.ic_chat_bubble
            "company" -> R.drawable.ic_home
            "jobTitle" -> R.drawable.ic_person
            "department" -> R.drawable.ic_group
            "location" -> R.drawable.ic_location_on
            "office" -> R.drawable.ic_work
            "homeTown" -> R.drawable.ic_location_city
            "birthday" -> R.drawable.ic_cake
            "about" -> R.drawable.ic_info_outline
            "education" -> R.drawable.ic_graduation_cap
            else -> null
        }
    }

    /**
     * Gets the value of the contact's field with the given name.
     * Any name that is not a known field is looked up in the customProperties map.
     */
    fun getFieldValue(name: String): String? {
        // Names are the property names as written, so "jobTitle" matches but "jobtitle" does not.
        // A built-in name always wins: a custom property keyed "email" is never returned here. For
        // an unknown name such as "team", the result is the map's value, or null when the map is
        // null or lacks the key.
        return when (name) {
            "firstName" -> firstName
            "lastName" -> lastName
            "displayName" -> displayName
            "email" -> email
            "status" -> status
            "company" -> company
            "jobTitle" -> jobTitle
            "department" -> department
            "mobile" -> mobile
            "phone" -> phone
            "location" -> location
            "website" -> website
            "languages" -> languages
            "homeTown" -> homeTown
            "skype" -> skype
            "xing" -> xing
            "linkedin" -> linkedin
            "twitter" -> twitter
            "facebook" -> facebook
            "office" -> office
            "education" -> education
            "interests" -> interests
            "projects" -> projects
            "expertise" -> expertise
            "about" -> about
            "birthday" -> birthday
            "typeName" -> typeName
            else -> customProperties?.get(name)
        }
    }

    /**
     * Zero means the parcelled data holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The order of writes is the wire format: createFromParcel reads positionally, so any added or
     * reordered field must change both methods identically.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // writeValue stores a type tag before the value; the reader uses readValue and casts back
        // to Long.
        dest.writeValue(updatedId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(displayName)
        // Booleans take one byte each, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(if (active) 1 else 0)
        dest.writeByte(if (follow) 1 else 0)
        dest.writeString(email)
        dest.writeString(status)
        dest.writeString(company)
        dest.writeString(jobTitle)
        dest.writeString(department)
        dest.writeString(mobile)
        dest.writeString(phone)
        dest.writeString(location)
        dest.writeString(website)
        dest.writeString(languages)
        dest.writeString(homeTown)
        dest.writeString(skype)
        dest.writeString(xing)
        dest.writeString(linkedin)
        dest.writeString(twitter)
        dest.writeString(facebook)
        dest.writeString(office)
        dest.writeString(education)
        dest.writeString(interests)
        dest.writeString(projects)
        dest.writeString(expertise)
        dest.writeString(about)
        dest.writeString(displayNameInitials)
        dest.writeString(color)
        dest.writeString(avatar)
        dest.writeString(birthday)
        // This boolean comes after birthday and before slug, so it must be read at that same
        // position.
        dest.writeByte(if (externalWorkspaceMember) 1 else 0)
        dest.writeString(slug)
        dest.writeValue(interactions)
        // The map is flattened to one string with encodeMapToString and is rebuilt by
        // decodeStringToMap in createFromParcel.
        dest.writeString(String.encodeMapToString(customProperties))
        dest.writeString(cover)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Contact> {

            // Reads mirror writeToParcel one to one. The three required strings fall back to ""
            // when the Parcel holds null, so the non-null constructor parameters are always
            // satisfied.
            override fun createFromParcel(source: Parcel) = Contact(
                id = source.readString() ?: "",
                updatedId = source.readValue(Long::class.java.classLoader) as Long,
                firstName = source.readString(),
                lastName = source.readString(),
                displayName = source.readString() ?: "",
                active = source.readByte() != 0.toByte(),
                follow = source.readByte() != 0.toByte(),
                email = source.readString(),
                status = source.readString(),
                company = source.readString(),
                jobTitle = source.readString(),
                department = source.readString(),
                mobile = source.readString(),
                phone = source.readString(),
                location = source.readString(),
                website = source.readString(),
                languages = source.readString(),
                homeTown = source.readString(),
                skype = source.readString(),
                xing = source.readString(),
                linkedin = source.readString(),
                twitter = source.readString(),
                facebook = source.readString(),
                office = source.readString(),
                education = source.readString(),
                interests = source.readString(),
                projects = source.readString(),
                expertise = source.readString(),
                about = source.readString(),
                displayNameInitials = source.readString() ?: "",
                color = source.readString(),
                avatar = source.readString(),
                birthday = source.readString(),
                externalWorkspaceMember = source.readByte() != 0.toByte(),
                slug = source.readString(),
                interactions = source.readValue(Long::class.java.classLoader) as Long,
                customProperties = String.decodeStringToMap(source.readString()),
                cover = source.readString()
            )

            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            override fun newArray(size: Int) = arrayOfNulls<Contact>(size)
        }

        /**
         * A shared blank contact: the three required strings are empty, and every other field
         * keeps its constructor default, for example updatedId and interactions are 0 and every
         * flag is false.
         */
        @JvmField
        val EMPTY = Contact(id = "", displayName = "", displayNameInitials = "")
    }
}
