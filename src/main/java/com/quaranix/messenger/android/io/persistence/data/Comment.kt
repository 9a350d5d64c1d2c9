package com.quaranix.messenger.android.io.persistence.data

import app.news.CommentTarget
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService
import com.squareup.moshi.Json
import java.io.Serializable

data class Comment(
  override val id: String,
  @JvmField
  val targetId: String? = null,
  private val targetTypeName: TargetTypeEnum? = null,
  override val senderId: String? = null,
  @JvmField
  val created: Long,
  @JvmField
  val modified: Long,
  @JvmField
  val message: String? = null,
  @JvmField
  val edited: Boolean? = null,
  @JvmField
  val isReported: Boolean? = false,
  @Json(name = "_permissions")
  override val permissions: PermissionsResponse? = null,
  @JvmField
  val subCommentCount: Int? = 0,
  @JvmField
  val likeCountResponse: LikeCountResponse? = null,
  @JvmField
  val subscriptionToken: String? = null,
  @JvmField
  val parentId: String? = null,
  override var subscribedForNotifications: Boolean = false,
) : Serializable, CommentTarget {

  // The comment's values under the names the comment rows read them by.

  /** How many replies the comment has. */
  val replyCount: Int? get() = subCommentCount

  /** Whether the comment was reported and is hidden while under review. */
  val isDeleted: Boolean? get() = isReported

  /** What the comment is on. */
  val target: TargetTypeEnum get() = targetType

  val createdAtMillis: Long get() = created

  val likes: LikeCountResponse? get() = likeCountResponse

  /** The like count, as the sub-comment screen names it. */
  val likeCount: LikeCountResponse? get() = likeCountResponse

  /** The comment's text. */
  val bodyText: String? get() = message

  /**
   * Exposes the private subscriptionToken through CommentTarget.
   */
  override val commentSubscriptionToken: String?
    get() = this.subscriptionToken
  /**
   * Returns this comment's own id, never targetId.
   */
  override val realTargetId: String
    get() = this.id
  /** Falls back to [TargetTypeEnum.COMMENT] when no target type was given. */
  override val targetType: TargetTypeEnum
    get() = this.targetTypeName ?: TargetTypeEnum.COMMENT
  /**
   * Always the like-comment topic, whatever targetType is.
   */
  override fun subscriptionDestination(): WebSocketService.Topic = WebSocketService.Topic.LikeCommentTopic

  companion object {
    /**
     * Placeholder with an empty id, no sender and zero timestamps.
     */
    @JvmField val EMPTY = Comment(id = "", senderId = null, created = 0, modified = 0)
    @JvmField val NONE: Comment? = null
  }
}
