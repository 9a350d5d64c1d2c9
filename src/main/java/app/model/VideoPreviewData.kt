/*
 * Pairs a video id with a nullable thumbnail URL; EMPTY uses blanks.
 */
package app.model

data class VideoPreviewData(
  @JvmField
  val id: String,
  @JvmField
  val thumbnailUrl: String?,
) {
  companion object {
    val EMPTY = VideoPreviewData("", "")
  }
}
