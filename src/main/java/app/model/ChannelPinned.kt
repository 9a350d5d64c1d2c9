/*
 * Pairs a channel id with an Int pinned value; EMPTY holds blank defaults.
 */
package app.model

data class ChannelPinned(
  @JvmField
  val channelId: String,
  @JvmField
  val pinned: Int,
) {
  companion object {
    @JvmField
    val EMPTY = ChannelPinned("", 0)
  }
}
