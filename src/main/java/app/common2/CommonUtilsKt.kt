@file:JvmName("CommonUtilsKt")

package app.common2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.MainThread
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import app.chat.attachment.RoundedDrawable
import app.common.DialogUiModel
import app.common.FormattedText
import app.repository2.StringProvider

import com.quaranix.messenger.android.util.CornerSide
import com.quaranix.reisser.engage.android.R

import com.github.dhaval2404.imagepicker.ImagePicker

import kotlin.random.Random

import java.net.URI
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

@SuppressLint("SimpleDateFormat")
private val iso8601Formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
    // 'Z' is a literal in the pattern, so the fields must be in UTC for the suffix to hold. 0L
    // formats as "1970-01-01T00:00:00.000Z".
    timeZone = TimeZone.getTimeZone("UTC")
}

/**
 * Checks whether the original object is TRUE.
 */
fun Boolean?.orFalse(): Boolean = this == true

/**
 * Joins the path with the provided domain to generate an absolute URL.
 *
 * @param domain The domain to prepend to the path.
 * @return The absolute URL, or the string itself if it is not a path starting with "/".
 */
fun String.path2URL(domain: String): String =
    if (this.startsWith("/")) {
        "https://$domain$this"
    } else {
        this
    }

/**
 * Strips HTML tags from the provided HTML text and returns the stripped text.
 *
 * @return The stripped text.
 */
fun String.stripHtml(): String =
    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }).toString()

/**
 * Extension function to truncate a CharSequence at the first instance of a delimiter, or at a specified length if no delimiter instance is found.
 *
 * @param start The start index to search for the delimiter. Defaults to -1, which leaves the text unchanged.
 * @param end The end index to limit the truncated text. Defaults to -1, indicating no limit.
 * @param delimiter The character used as a delimiter for truncation. Defaults to ' ' (white space).
 * @return A CharSequence object representing the truncated text.
 */
fun CharSequence.truncateAtChar(start: Int = -1, end: Int = -1, delimiter: Char = ' '): CharSequence {
    // Text no longer than end, or start left at -1, is returned as is. With end=-1 and no
    // delimiter, the loop also falls through to return the text.
    if (start == -1 || length <= end) return this // Return the original text if it's not longer than end or if start is invalid
    for (i in start..<length) {
        if (i >= end && end != -1) {
            return subSequence(0, length.coerceAtMost(end)) // Truncate at limit if no delimiter is found before the end limit
        }
        if (this[i] == delimiter) {
            if (end != -1) { // Do further checks only if end != -1
                val distanceToEnd: Double = (end - i).toDouble()
                val initialLength: Double = (end - start).toDouble()
                // A delimiter in the last quarter of the start..end span leaves the text whole.
                // With start=0 and end=20, a space at 17 gives 3 < 5 and returns the text
                // unchanged, while a space at 5 returns the text up to 5 plus "…".
                if (distanceToEnd < initialLength * .25) {
                    return this
                }
            }
            // Return the portion of text up to the first delimiter, followed by "…"
            return when (this) {
                is String -> slice(0..<i) + "\u2026"
                is Editable -> (slice(0..<i) as Editable).append("\u2026")
                else -> slice(0..<i)
            }
        }
    }
    // Return the entire text if no delimiter is found and there is no end limit
    if (end == -1) return this
    return subSequence(0, length.coerceAtMost(end))
}

/** Returns the day of the month from an ISO-8601 formatted date string.
 *
 * @param locale The locale to format the date.
 */
fun String.getDayOfMonth(locale: Locale): String {
    // Parsing uses the device time zone, and so does the Calendar below, so the day matches the
    // day field in the string. Trailing milliseconds or 'Z' after the seconds are not read.
    // Unparseable input throws ParseException.
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
    val date: Date = inputFormat.parse(this)
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar.get(Calendar.DAY_OF_MONTH).toString()
}

fun StringProvider.combineFormState(
    titleText: FormattedText?,
    messageText: FormattedText?,
    positiveText: FormattedText?,
    negativeText: FormattedText?
): LiveData<DialogUiModel> {
    return object : MediatorLiveData<DialogUiModel>() {
        /**
         * A text may stay empty when it is null or its stringResId is zero or negative.
         */
        private var state: DialogUiModel = DialogUiModel().copy(
            titleCanBeNull = (titleText?.stringResId ?: 0) <= 0,
            messageCanBeNull = (messageText?.stringResId ?: 0) <= 0,
            positiveButtonCanBeNull = (positiveText?.stringResId ?: 0) <= 0,
            negativeButtonCanBeNull = (negativeText?.stringResId ?: 0) <= 0
        )

        init {
            titleText?.let {
                addSource(getLiveString(titleText.stringResId, *titleText.formatArguments)) { text: String? ->
                    setState(state.copy(title = text.orEmpty()))
                    refreshIfValid()
                }
            }

            messageText?.let {
                addSource(getLiveString(messageText.stringResId, *messageText.formatArguments)) { text: String? ->
                    setState(state.copy(message = text.orEmpty()))
                    refreshIfValid()
                }
            }

            positiveText?.let {
                addSource(getLiveString(positiveText.stringResId, *positiveText.formatArguments)) { text: String? ->
                    setState(state.copy(positiveButtonText = text.orEmpty()))
                    refreshIfValid()
                }
            }

            negativeText?.let {
                addSource(getLiveString(negativeText.stringResId, *negativeText.formatArguments)) { text: String? ->
                    setState(state.copy(negativeButtonText = text.orEmpty()))
                    refreshIfValid()
                }
            }
        }

        fun setState(newState: DialogUiModel) {
            state = newState
        }

        fun refreshIfValid() { // Ensure all stored data is available before trying to update
            // A value is emitted only once every given text has loaded non-empty or may be empty.
            // Until then observers see nothing, so a dialog with a missing translation never shows
            // a partial state.
            if ((titleText == null || state.title.isNotEmpty() || state.titleCanBeNull) &&
                (messageText == null || state.message.isNotEmpty() || state.messageCanBeNull) &&
                (positiveText == null || state.positiveButtonText.isNotEmpty() || state.positiveButtonCanBeNull) &&
                (negativeText == null || state.negativeButtonText.isNotEmpty() || state.negativeButtonCanBeNull)
            ) {
                value = state
            }
        }
    }
}

fun String.getMonthAbbreviation(locale: Locale): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
    val date: Date? = inputFormat.parse(this)

    return date?.let {
        // "LLL" is the standalone month form. Locale.US and uppercase give values like "JAN"
        // whatever locale was used for parsing.
        val outputFormat = SimpleDateFormat("LLL", Locale.US)
        outputFormat.format(it).uppercase(Locale.US)
    } ?: ("")
}

/**
 * Formats the given date in milliseconds to a short string representation.
 *
 * @param dateToConvert The date to be converted.
 * @return A string representing the formatted date:
 * - For dates today, it shows only the time.
 * - For other dates, it shows the date in the format "d. MMM. yy".
 */
fun formatShortDate(dateToConvert: Long): String {
    val dateFormat = SimpleDateFormat("d. MMM. yy", Locale.getDefault())
    val timeFormat =
        DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
    return when {
        dateToConvert.isToday -> timeFormat.format(dateToConvert)
        else -> {
            val unixDate = Date(dateToConvert)
            val formattedDate = dateFormat.format(unixDate)
            // Where the locale's short month already ends with a period, the literal dot in the
            // pattern would double it.
            formattedDate.replace("..", ".")
        }
    }
}

fun Long.formatRelativeTimestamp(resources: Resources, currentTime: Calendar = Calendar.getInstance()): String {
    val dateToConvert = this
    val timeFormat =
        DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
    val dateFormat =
        DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault())
    return when {
        dateToConvert.isToday -> {
            // A timestamp later today than currentTime gives a negative delta and falls to "just
            // now". With a delta of 90 minutes, hoursAgo is 1 and the clock time is shown; with 5
            // minutes, the plural gets quantity 5.
            val delta = currentTime.timeInMillis - dateToConvert
            val hoursAgo = TimeUnit.MILLISECONDS.toHours(delta)
            val minutesAgo = TimeUnit.MILLISECONDS.toMinutes(delta)
            when {
                hoursAgo > 0 -> resources.getString(
                    R.string.shared_date_time_format_today,
                    timeFormat.format(dateToConvert)
                )

                minutesAgo > 0 -> resources.getQuantityString(R.plurals.date_time_format_minutes_ago, minutesAgo.toInt(), minutesAgo)
                else -> resources.getString(R.string.shared_just_now)
            }
        }

        dateToConvert.isYesterday -> resources.getString(
            R.string.shared_date_time_format_yesterday,
            timeFormat.format(dateToConvert)
        )

        else -> dateFormat.format(Date(dateToConvert))
    }
}

fun Long.toCompactDateString(): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    // Calendar.getInstance uses the device time zone. Locale.US keeps the digits ASCII.
    return SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.time)
}

fun Long.toIso8601() = iso8601Formatter.format(this)

fun Uri.toJavaUri() = URI.create(this.toString())

fun Context.vibrate(duration: Long = 100) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(duration)
    }
}

fun String.appendListParam(key: String, list: List<String>?): String {
    val builder = StringBuilder(this)
    list?.forEach {
        // "&" is only added when something precedes, so an empty base starts with the first pair.
        // "a=1" with id [x, y] gives "a=1&id=x&id=y". Values are appended as given, without
        // encoding.
        if (builder.isNotEmpty()) {
            builder.append("&")
        }
        builder.append("$key=$it")
    }
    return builder.toString()
}

fun String.appendQueryParam(key: String, value: Any?): String {
    // A null value is written as "null". "p" with (k, 2) gives "p?k=2"; "p?a=1" gives "p?a=1&k=2".
    return if (contains("?")) "$this&$key=$value" else "$this?$key=$value"
}

/**
 * Converts a map of string keys and values to a single string representation.
 * Only entries whose value is a non-blank string other than "null" are kept.
 *
 * The Map encoded with this function can be decoded again with [String.Companion.decodeStringToMap].
 *
 * @return A string representation of the map, where each entry is formatted as "key -$- value" and entries are separated by ",!,". Returns null if the map is null.
 */
fun String.Companion.encodeMapToString(map: Map<String, Any>?): String? = map?.let {
    // Only non-blank String values other than "null" survive, so numbers and nested maps never
    // reach the decoder. {a="1", b=""} encodes to "a -$- 1".
    it.entries.filter { (_, value) ->
        value is String && value.isNotBlank() && value != "null"
    }.joinToString(",!,") { (key, value) -> "$key -$- $value" }
}

/**
 * Converts a string representation of a map to a map.
 *
 * A string produced by [String.Companion.encodeMapToString] can be decoded with this function.
 *
 * @return A map representation of the string, where keys and values are separated by " -$- " and entries are separated by ",!,". Returns null if the string is null.
 */
fun String.Companion.decodeStringToMap(encoded: String?): Map<String, String>? = encoded?.split(",!,")?.let { entries ->
    val map = mutableMapOf<String, String>()
    entries.forEach { requestEntry ->
        if (requestEntry.isBlank()) return@let map
        // Each entry must hold " -$- " so the destructuring finds two parts. A value that itself
        // holds the separator is cut at its first occurrence.
        val (key, value) = requestEntry.split(" -$- ")
        map[key] = value
    }
    map
}

/**
 * Corners are passed as top-left, top-right, bottom-left, bottom-right. For the START and END
 * sides of both directions, isLast sets both bottom corners to 0.
 */
fun Context.createCornerDrawable(side: CornerSide, @ColorRes fillColor: Int, borderColor: Int?, isLast: Boolean): RoundedDrawable {
    val bigCorner: Float = systemDpToPx(18).toFloat()
    val smallCorner: Float = systemDpToPx(6).toFloat()
    val shapeDrawable =
        when (side) {
            CornerSide.BOTH_START -> createShapeDrawable(resources, fillColor, bigCorner, bigCorner, bigCorner, smallCorner, borderColor)
            CornerSide.RIGHT_START -> createShapeDrawable(resources, fillColor, smallCorner, bigCorner, if (isLast) 0f else bigCorner, if (isLast) 0f else smallCorner, borderColor)
            CornerSide.RIGHT_MIDDLE -> createShapeDrawable(resources, fillColor, smallCorner, bigCorner, bigCorner, bigCorner, borderColor)
            CornerSide.RIGHT_END -> createShapeDrawable(resources, fillColor, bigCorner, bigCorner, if (isLast) 0f else bigCorner, if (isLast) 0f else bigCorner, borderColor)
            CornerSide.BOTH_END -> createShapeDrawable(resources, fillColor, bigCorner, bigCorner, smallCorner, bigCorner, borderColor)
            CornerSide.LEFT_START -> createShapeDrawable(resources, fillColor, bigCorner, smallCorner, if (isLast) 0f else smallCorner, if (isLast) 0f else bigCorner, borderColor)
            CornerSide.LEFT_MIDDLE -> createShapeDrawable(resources, fillColor, bigCorner, smallCorner, bigCorner, bigCorner, borderColor)
            CornerSide.LEFT_END -> createShapeDrawable(resources, fillColor, bigCorner, bigCorner, if (isLast) 0f else bigCorner, if (isLast) 0f else bigCorner, borderColor)
        }
    return shapeDrawable
}

private fun createShapeDrawable(
    resources: Resources,
    @ColorRes fillColor: Int,
    cornerTopLeft: Float,
    cornerTopRight: Float,
    cornerBottomLeft: Float,
    cornerBottomRight: Float,
    borderColor: Int?
): RoundedDrawable {
    return RoundedDrawable(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight).apply {
        setShape(GradientDrawable.RECTANGLE)
        // fillColor is a resource id resolved here, while borderColor is already a color value and
        // draws a 1-pixel stroke.
        setColor(resources.getColor(fillColor, null))
        borderColor?.let { setStroke(1, it) }
    }
}

/** Emits the latest value of this source once no new value arrived for [timeoutMs] milliseconds. */
@MainThread
fun <T> LiveData<T>.debounce(timeoutMs: Long): MediatorLiveData<T> {
    val resultLiveData = MediatorLiveData<T>()
    val handler = Handler(Looper.getMainLooper())
    // The source is read when the runnable fires, not when it was posted, so the newest value is
    // emitted.
    val runnable = Runnable { resultLiveData.value = this.value }

    resultLiveData.addSource(this) {
        // Remove pending emissions of the same source
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, timeoutMs)
    }
    return resultLiveData
}

val Int.toDp: Int
    get() = systemDpToPx(this)

fun Context.dpToPx(value: Int): Int = systemDpToPx(value)

fun View.dpToPx(value: Int): Int = systemDpToPx(value)

fun Int.dpToPx(): Int = systemDpToPx(this)

fun Uri.getLastPathSegment(): String {
    // The query stays attached ("a/b?x=1" gives "b?x=1"), and a trailing slash gives "".
    return toString().substringAfterLast('/')
}

fun URI.getLastPathSegment(): String {
    return toString().substringAfterLast('/')
}

fun String.toRgbHexColor(): String {
    if (length == 9 && startsWith("#")) {
        // Drops the alpha channel of an #AARRGGBB color
        return this.substring(3, this.length).prependIndent("#")
    }
    return this
}

fun randomAlphanumeric(length: Int): String {
    // 62 symbols. A length of zero or less gives "" because the range is empty.
    val charPool: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    return (1..length)
        .map { Random.nextInt(0, charPool.size) }
        .map(charPool::get)
        .joinToString("")
}

fun String.extractMentions(): List<String> {
    // The lookbehind rejects "@" preceded by a letter, digit or hyphen, so "a@b-c" does not match.
    // The handle needs at least one inner hyphen: "@john-doe" matches, "@john" does not.
    val regex = "(?<![-0-9a-zA-Z])@([-0-9a-zA-Z]+-[-0-9a-zA-Z]+)"
    val pattern = Pattern.compile(regex)
    val matcher = pattern.matcher(this)
    val mentions = mutableListOf<String>()
    while (matcher.find()) {
        mentions.add(matcher.group(1)?.trim() ?: continue)
    }
    return mentions
}

fun Context.resolveThemeColor(@ColorRes resourceId: Int): Int = ContextCompat.getColor(this, resourceId)

fun Activity.pickImageFromGallery(requestCode: Int) {
    val imagePicker = ImagePicker.with(this)
    imagePicker.galleryOnly()
    imagePicker.compress(1024)
    imagePicker.start(requestCode)
}

fun Fragment.pickImageFromGallery(requestCode: Int) {
    val imagePicker = ImagePicker.with(this)
    imagePicker.galleryOnly()
    imagePicker.compress(1024)
    imagePicker.start(requestCode)
}

fun Activity.pickImageFromCamera(requestCode: Int) {
    val imagePicker = ImagePicker.with(this)
    imagePicker.cameraOnly()
    imagePicker.compress(1024)
    imagePicker.start(requestCode)
}

fun Fragment.pickImageFromCamera(requestCode: Int) {
    val imagePicker = ImagePicker.with(this)
    imagePicker.cameraOnly()
    imagePicker.compress(1024)
    imagePicker.start(requestCode)
}

fun floatDpToPx(value: Float): Float =
    value * Resources.getSystem().displayMetrics.density

/**
 * System density is used, not the context's, and the result is truncated. At density 2.625, 18 dp
 * gives 47.25, which becomes 47 px.
 */
fun systemDpToPx(dpSize: Int) = (dpSize * Resources.getSystem().displayMetrics.density).toInt()

fun String.parseHtmlWithBreaks(): Spanned {
    // Only the two-character sequence backslash-n is replaced, not real newline characters.
    val unescapedHtml = this.replace("\\n", "<br/>")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(unescapedHtml, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(unescapedHtml)
    }
}

/**
 * Resolves the given string resource `@pluralResId`, or if the `quantity` is zero, the given string resource `@zeroResId`.
 *
 * @param pluralResId The resource ID for the plural string resource.
 * @param zeroResId An optional resource ID for a string resource to use if the `quantity` is zero.
 * @param quantity The quantity requested by the caller.
 * @param formatArgs Formatting arguments to substitute in the string template.
 *
 * @return The formatted string resource.
 */
fun Resources.getPluralOrZeroString(@PluralsRes pluralResId: Int, @StringRes zeroResId: Int?, quantity: Int, vararg formatArgs: Any?): String {
    return if (zeroResId != null && quantity == 0) getString(zeroResId, *formatArgs)
    else getQuantityString(pluralResId, quantity, *formatArgs)
}

/**
 * "pkg:type/name" yields "name".
 */
fun Resources.getResourceEntryName(resId: Int): String = getResourceName(resId).split("/").last()

/**
 * Checks if the provided date is today.
 *
 * @return `true` if the date is on the current day, `false` otherwise.
 */
val Long.isToday: Boolean
    get() {
        val today = Calendar.getInstance()
        val targetDate = Calendar.getInstance()
        targetDate.timeInMillis = this
        return (today.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR) &&
                today.get(Calendar.MONTH) == targetDate.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) == targetDate.get(Calendar.DAY_OF_MONTH))
    }

/**
 * Checks if the provided date is yesterday.
 *
 * @return `true` if the date is on the previous day, `false` otherwise.
 */
val Long.isYesterday: Boolean
    get() {
        val yesterday = Calendar.getInstance()
        val targetDate = Calendar.getInstance()
        targetDate.timeInMillis = this
        // Calendar.add rolls over month and year, so the first of a month compares against the
        // last day of the previous month.
        yesterday.add(Calendar.DAY_OF_MONTH, -1)
        return (yesterday.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR) &&
                yesterday.get(Calendar.MONTH) == targetDate.get(Calendar.MONTH) &&
                yesterday.get(Calendar.DAY_OF_MONTH) == targetDate.get(Calendar.DAY_OF_MONTH))
    }

/**
 * Ensures that the string starts with "https://".
 *
 * @return The string with "https://" prepended, if it doesn't already start with it.
 */
fun String.ensureHttps(): String =
    if (this.startsWith("https://")) {
        this
    } else {
        "https:" +
            (if (this.startsWith("//")) {
                ""
            } else {
                "//"
            }) + this
    }

/** [combineFormState] with the string provider passed first. */
@JvmName("combineFormStateOf")
fun combineFormState(
    provider: StringProvider,
    titleText: FormattedText?,
    messageText: FormattedText?,
    positiveText: FormattedText?,
    negativeText: FormattedText?
): LiveData<DialogUiModel> = provider.combineFormState(titleText, messageText, positiveText, negativeText)

/** [formatShortDate] of this timestamp, for callers that read it as an extension. */
@JvmName("formatShortDateOf")
fun Long.formatShortDate(): String = formatShortDate(this)
