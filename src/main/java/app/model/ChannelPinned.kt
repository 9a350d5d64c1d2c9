package app.model

data class ChannelPinned(
  val channelId: String,
  val pinned: Int,
) {
  companion object {
    /**
     * Placeholder instance with a blank channelId and pinned set to zero.
     */
    val EMPTY = ChannelPinned("", 0)
  }
}
