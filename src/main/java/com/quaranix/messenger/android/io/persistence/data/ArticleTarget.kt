/*
 * Pairs an optional name with optional parameters.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleTarget(
        val name: String?,
        val params: ArticleParams?
) {
  companion object {
    /**
     * Equals what ArticleTargetJsonAdapter returns for {}, because data classes compare by fields.
     */
    val EMPTY = ArticleTarget(null, null)
  }
}
