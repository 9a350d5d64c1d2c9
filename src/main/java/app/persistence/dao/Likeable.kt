/*
 * Sets one item's liked flag; the like-aware DAOs here implement it.
 */
package app.persistence.dao

interface Likeable {
    fun setLiked(id: String, liked: Boolean)
}
