package app.moreoptions

/**
 * An item that a more-options bottom sheet acts on (copy link, report, delete, ...), named by [id].
 */
interface MoreOption {
    val id: String

    /** The timeline item that the option acts on. */
    fun getTimelineItemId(): String = id
}
