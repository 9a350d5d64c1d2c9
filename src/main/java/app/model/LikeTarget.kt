/*
 * Identifies what a like points at by an id and a type string.
 */
package app.model

data class LikeTarget(
        val id: String,
        val type: String
)
