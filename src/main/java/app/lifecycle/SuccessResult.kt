/*
 * A successful image result carrying the drawable, the request, an Int data source, cache keys and
 * two flags, with value equality over all seven fields.
 */
package app.lifecycle

import android.graphics.drawable.Drawable
import app.memory.MemoryCacheKey
import enums.EnumOrdinals

class SuccessResult(
  override val drawable: Drawable,
  override val request: ImageRequest,
  val dataSource: Int,
  val memoryCacheKey: MemoryCacheKey?,
  val diskCacheKey: String?,
  val isSampled: Boolean,
  val isPlaceholderCached: Boolean
) : ImageResult() {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    return other is SuccessResult &&
      this.drawable == other.drawable &&
      this.request == other.request &&
      this.dataSource == other.dataSource &&
      this.memoryCacheKey == other.memoryCacheKey &&
      this.diskCacheKey == other.diskCacheKey &&
      this.isSampled == other.isSampled &&
      this.isPlaceholderCached == other.isPlaceholderCached
  }

  override fun hashCode(): Int {
    var result = this.drawable.hashCode()
    result = 31 * result + this.request.hashCode()
    // dataSource is hashed through EnumOrdinals.hashOf instead of by its own Int value.
    result = 31 * result + EnumOrdinals.hashOf(dataSource)
    // A null cache key contributes 0.
    result = 31 * result + (this.memoryCacheKey?.hashCode() ?: 0)
    result = 31 * result + (this.diskCacheKey?.hashCode() ?: 0)
    // Booleans use 1231 for true and 1237 for false, the values java.lang.Boolean.hashCode
    // returns, each folded in with the usual multiplier of 31.
    result = 31 * result + (if (isSampled) 1231 else 1237)
    result = 31 * result + (if (this.isPlaceholderCached) 1231 else 1237)
    return result
  }
}
