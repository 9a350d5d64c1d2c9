/*
 * Wraps a class-keyed map of tag values. Equality, hashing and text all delegate to that map, so
 * two Tags with equal maps compare equal.
 */
package app.lifecycle

class Tags(internal val tags: Map<Class<*>, Any>) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    return other is Tags && this.tags == other.tags
  }

  override fun hashCode(): Int {
    return this.tags.hashCode()
  }

  override fun toString(): String {
    return "Tags(tags=" + this.tags + ")"
  }

  companion object {
    /** An empty collection of tags. */
    val EMPTY = Tags(emptyMap())
  }
}
