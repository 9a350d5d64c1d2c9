/*
 * Exposes a timeline item id as its MoreOption id; as a plain class, instances compare by
 * reference.
 */
package app.moreoptions

class TimelineItemMoreOption(private val timelineItemId: String) : MoreOption{
    override val id: String
        get() = timelineItemId
}
