/*
 * Holds an entity id with a start and an end time as a plain value, and equals, hashCode and
 * toString all cover the same three fields.
 */
package app.model

class TimeTrackingEntity(
    @JvmField
    val entityId: Int,
    @JvmField
    val startTime: Long,
    @JvmField
    val endTime: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeTrackingEntity) return false
        if (entityId != other.entityId) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = entityId.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        return result
    }


    /**
     * The entityId field is printed under the label id.
     */
    override fun toString(): String {
        return "TimeTrackingEntity(id=$entityId, startTime=$startTime, endTime=$endTime)"
    }


}
