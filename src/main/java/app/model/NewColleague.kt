/*
 * Describes a colleague shown as new: id, join time, name parts, email, color, avatar, display
 * name and initials, plus whether the user has already seen the entry.
 */
package app.model

/**
 * displayNameInitials is the only text field besides id that may not be null, so it must be given
 * even when every name part is missing; joinedTs and userHasSeen are required too.
 */
data class NewColleague(@JvmField val id:String,
                                 @JvmField
                                 val joinedTs: Long,
                                 @JvmField
                                 val firstName: String?,
                                 @JvmField
                                 val lastName: String?,
                                 @JvmField
                                 val email:String?,
                                 @JvmField
                                 val color:String?,
                                 @JvmField
                                 val avatar:String?,
                                 @JvmField
                                 val displayName: String?,
                                 @JvmField
                                 val displayNameInitials:String,
                                 @JvmField
                                 val userHasSeen: Boolean
)
