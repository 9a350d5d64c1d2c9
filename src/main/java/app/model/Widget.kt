/*
 * Describes one widget: its parent by id and type, its kind as a WidgetKey, a slot, an Int
 * priority and its settings.
 */
package app.model

import com.quaranix.messenger.android.io.persistence.data.WidgetKey
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

data class Widget(
  @JvmField
  val id: String,
  @JvmField
  val parentId: String,
  @JvmField
  val parentType: String,
  @JvmField
  val key: WidgetKey,
  @JvmField
  val slot: String,
  @JvmField
  val priority: Int,
  @JvmField
  val settings: WidgetSettings,
) {
  /** The widget kinds under the names the widget repository switches on. */
  object Type {
    /**
     * Alias names can differ from their keys, for example ACTUAL_NEWS is BLOG, so compare keys.
     */
    @JvmField val ACTUAL_NEWS = WidgetKey.BLOG
    @JvmField val BLOG_ARTICLE = WidgetKey.BLOGARTICLE
    @JvmField val WIKI_ARTICLE = WidgetKey.WIKIARTICLE
    @JvmField val LATEST_WIKI_ARTICLES = WidgetKey.WIKI
    @JvmField val VIDEO = WidgetKey.VIDEO
    @JvmField val LATEST_FILES = WidgetKey.LATESTFILES
    @JvmField val DOWNLOADS = WidgetKey.DOWNLOADS
    @JvmField val RECOMMENDED = WidgetKey.SUGGESTEDBLOGARTICLES
    @JvmField val POLL = WidgetKey.POLL
    @JvmField val USER_PROFILE = WidgetKey.USERPROFILE
    @JvmField val FILE = WidgetKey.SINGLEFILE
  }
}
