package app.model

/**
 * Only id, joinedTs, displayNameInitials and userHasSeen are non-null; every other name and
 * display field may be null.
 */
data class NewColleague(val id:String,
                                 val joinedTs: Long,
                                 val firstName: String?,
                                 val lastName: String?,
                                 val email:String?,
                                 val color:String?,
                                 val avatar:String?,
                                 val displayName: String?,
                                 val displayNameInitials:String,
                                 val userHasSeen: Boolean
)
