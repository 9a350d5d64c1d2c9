/*
 * Converts ArticleTimelineData to and from a JSON object with Moshi, using per-type adapters
 * fetched once in the constructor. fromJson matches each name against a fixed option table, stores
 * values in local variables and skips unknown names. It then builds the object, throwing when a
 * required property is absent or null. A bit mask records whether subscriptionInfo appeared and
 * chooses between the primary constructor and Kotlin's synthetic defaults constructor, which is
 * found by reflection and cached. toJson writes the properties in declaration order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.SubscriptionInfoResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ArticleTimelineDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleTimelineData>() {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * depend on this exact order; inserting or reordering names without renumbering them would
   * assign values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "typeName", "title",
      "created", "articleTarget", "app", "teaserText", "teaserImage", "teaserImageWide",
      "publishDate", "sender", "subscriptionInfo")

  /**
   * Shared by id and typeName; the last argument only names the property in lookup error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Also reused for teaserText; its result may be null, which the matching fromJson branches
   * accept without a check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Long::class.java is the primitive long here, whereas nullableLongAdapter uses the boxed type
   * so publishDate can hold null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "created")

  private val nullableArticleTargetAdapter: JsonAdapter<ArticleTarget?> =
      moshi.adapter(ArticleTarget::class.java, emptySet(), "articleTarget")

  private val nullableAppTimelineDataAdapter: JsonAdapter<AppTimelineData?> =
      moshi.adapter(AppTimelineData::class.java, emptySet(), "app")

  private val nullableTeaserImageAdapter: JsonAdapter<TeaserImage?> =
      moshi.adapter(TeaserImage::class.java, emptySet(), "teaserImage")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "publishDate")

  private val senderItemResponseAdapter: JsonAdapter<SenderItemResponse> =
      moshi.adapter(SenderItemResponse::class.java, emptySet(), "sender")

  private val nullableSubscriptionInfoResponseAdapter: JsonAdapter<SubscriptionInfoResponse?> =
      moshi.adapter(SubscriptionInfoResponse::class.java, emptySet(), "subscriptionInfo")

  @Volatile
  private var constructorRef: Constructor<ArticleTimelineData>? = null

  override fun fromJson(reader: JsonReader): ArticleTimelineData {
    // Every bit starts set; a set bit tells the defaults constructor to use the default for the
    // parameter at that position, and only bit 11, for subscriptionInfo, is ever cleared.
    var mask = -1
    var id: String? = null
    var typeName: String? = null
    var title: String? = null
    var created: Long? = null
    var articleTarget: ArticleTarget? = null
    var app: AppTimelineData? = null
    var teaserText: String? = null
    var teaserImage: TeaserImage? = null
    var teaserImageWide: TeaserImage? = null
    var publishDate: Long? = null
    var sender: SenderItemResponse? = null
    var subscriptionInfo: SubscriptionInfoResponse? = null
    reader.beginObject()
    // A name that appears twice is read twice, and the later value replaces the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required property fails at once through unexpectedNull,
          // while an absent one is only caught after the loop.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName",
              "typeName", reader)
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created",
              reader)
        }
        4 -> {
          articleTarget = nullableArticleTargetAdapter.fromJson(reader)
        }
        5 -> {
          app = nullableAppTimelineDataAdapter.fromJson(reader)
        }
        6 -> {
          teaserText = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          teaserImage = nullableTeaserImageAdapter.fromJson(reader)
        }
        8 -> {
          teaserImageWide = nullableTeaserImageAdapter.fromJson(reader)
        }
        9 -> {
          publishDate = nullableLongAdapter.fromJson(reader)
        }
        10 -> {
          sender = senderItemResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender",
              "sender", reader)
        }
        11 -> {
          subscriptionInfo = nullableSubscriptionInfoResponseAdapter.fromJson(reader)
          // The bit is cleared whenever the name is present, even with a null value, so the
          // explicit value is passed instead of the default.
          mask = mask and (1 shl 11).inv()
        }
      }
    }
    reader.endObject()
    // Clearing bit 11 from -1 gives -1 and not 2048, which is -2049, so this branch runs exactly
    // when subscriptionInfo was in the JSON.
    if (mask == -2049) {
      // Every parameter with a default value was present, so the primary constructor is used.
      return ArticleTimelineData(id ?:
        throw Util.missingProperty("id", "id", reader), typeName ?:
        throw Util.missingProperty("typeName", "typeName", reader), title, created ?:
        throw Util.missingProperty("created", "created", reader), articleTarget,
          app, teaserText, teaserImage, teaserImageWide, publishDate, sender ?:
        throw Util.missingProperty("sender", "sender", reader), subscriptionInfo)
    } else {
      // Some defaulted parameters are absent: use the synthetic defaults constructor,
      // which takes the mask and a DefaultConstructorMarker after the regular parameters.
      val constructor = constructorRef ?:
      ArticleTimelineData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, ArticleTarget::class.java,
          AppTimelineData::class.java, String::class.java, TeaserImage::class.java,
          TeaserImage::class.java, Long::class.javaObjectType, SenderItemResponse::class.java,
          SubscriptionInfoResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
      // The required properties are checked again, as in the other branch; the mask is passed
      // after the twelve values, and null fills the DefaultConstructorMarker slot.
      @Suppress("UNCHECKED_CAST")
      return constructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), typeName ?:
        throw Util.missingProperty("typeName", "typeName", reader), title, created ?:
        throw Util.missingProperty("created", "created", reader), articleTarget,
          app, teaserText, teaserImage, teaserImageWide, publishDate, sender ?:
        throw Util.missingProperty("sender", "sender", reader), subscriptionInfo, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ArticleTimelineData?) {
    // The adapter does not write null itself; a caller that needs to write null has to wrap it
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // For null values, the writer's serializeNulls setting decides whether the name appears in the
    // output.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("typeName")
    stringAdapter.toJson(writer, value.typeName)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)

    writer.name("created")
    longAdapter.toJson(writer, value.created)

    writer.name("articleTarget")
    nullableArticleTargetAdapter.toJson(writer, value.articleTarget)

    writer.name("app")
    nullableAppTimelineDataAdapter.toJson(writer, value.app)

    writer.name("teaserText")
    nullableStringAdapter.toJson(writer, value.teaserText)

    writer.name("teaserImage")
    nullableTeaserImageAdapter.toJson(writer, value.teaserImage)

    writer.name("teaserImageWide")
    nullableTeaserImageAdapter.toJson(writer, value.teaserImageWide)

    writer.name("publishDate")
    nullableLongAdapter.toJson(writer, value.publishDate)

    writer.name("sender")
    senderItemResponseAdapter.toJson(writer, value.sender)

    writer.name("subscriptionInfo")
    nullableSubscriptionInfoResponseAdapter.toJson(writer, value.subscriptionInfo)

    writer.endObject()
  }

  /**
   * Returns a fixed label naming the adapter and its type.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("ArticleTimelineData").append(')') }
}
