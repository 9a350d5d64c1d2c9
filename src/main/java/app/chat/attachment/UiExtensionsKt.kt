/*
 * Collects extension functions and top-level helpers for the chat screens: view visibility and
 * fades, layout margins, menus, keyboard and clipboard access, date and duration formatting,
 * mention autocomplete and link rendering. The date helpers share one set of Joda formatters: ISO
 * and month-day formatters for parsing, plus locale-derived long and short formatters for display,
 * all built once when this file's class is first loaded. Mentions pass through two steps:
 * setupAutocomplete puts a contact slug where the user is typing, and linkifyMentions later turns
 * such slugs in displayed text into coloured links showing display names. Most helpers only read
 * or set view state and keep none of their own, and the fade pair cancels earlier animations
 * before starting a new one.
 */
@file:JvmName("UiExtensionsKt")

package app.chat.attachment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Process
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.quaranix.reisser.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback
import com.otaliastudios.autocomplete.AutocompletePresenter

import app.common2.dpToPx
import app.callbacks.TextResultCallback
import app.di.CallbackDispatcher
import app.model.Contact
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import logging.Logger2
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

/**
 * Parses month-day strings with no year; a Joda formatter fills a missing year with 2000, a leap
 * year, so a 02-29 value still parses.
 */
val monthDayFormatter = DateTimeFormat.forPattern("MM-dd")
val isoDateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

/**
 * Built once from the default locale when this file's class is first loaded, so a later locale
 * change does not reach these formatters. Style "L-" asks Joda for the long date pattern without a
 * time part.
 */
private val localFormatters: Pair<DateTimeFormatter, DateTimeFormatter> = run {
    val locale = Locale.getDefault()
    val style = "L-"
    run {
        val longPattern = DateTimeFormat.patternForStyle(style, locale)

        // Create short variant
        val shortPattern = longPattern.replace("y", "").replace("Y", "").trim(' ', '/', '-', '.', ',')

        Pair(DateTimeFormat.forPattern(longPattern), DateTimeFormat.forPattern(shortPattern))
    }
}

/**
 * First is the full pattern with year, second the year-less one; formatDate picks between them by
 * which parser accepts the input.
 */
val localLongDateFormatter = localFormatters.first
val localShortDateFormatter = localFormatters.second

fun View.postDelayedOnView(delayMillis: Long, block: View.() -> Unit) {
    // The block runs with this view as receiver, on the view's message queue, after the delay.
    this.postDelayed({ block(this) }, delayMillis)
}

fun RecyclerView.postDelayedAfterItemAnimation(block: RecyclerView.() -> Unit) {
    val view = this
    // Waits a quarter of the longest item animation: with a 250 ms longest duration the block runs
    // after 62 ms, because integer division drops the remainder.
    view.postDelayed({ block(view) }, view.getItemAnimationDuration() / 4)
}

/**
 * Takes the largest of the animator's remove, add, change and move durations. With no item
 * animator set, the result is 0, so callers run at once.
 */
fun RecyclerView.getItemAnimationDuration(): Long =
    this.itemAnimator?.let { animator ->
        listOf(
            animator.removeDuration,
            animator.addDuration,
            animator.changeDuration,
            animator.moveDuration
        ).maxOrNull() ?: 250L
    } ?: 0L

/**
 * Width in pixels as reported by the display metrics of this context's resources.
 */
fun Context.getScreenWidth() = this.resources.displayMetrics.widthPixels

/** The screen width in pixels, as a property. */
@get:JvmName("screenWidthValue")
val Context.screenWidth: Int get() = getScreenWidth()

/** View's transient-state flag as a property: set while an animation must keep the view alive. */
var View.hasTransientState: Boolean
    get() = hasTransientState()
    set(value) = setHasTransientState(value)

/** Whether the attachment is a GIF, as a property. */
val com.quaranix.messenger.android.io.persistence.data.Attachment.isGif: Boolean get() = isGif()

/**
 * Uses the system resources' density rather than an app context, and truncates toward zero: 10 dp
 * at density 2.75 gives 27.5, stored as 27.
 */
fun systemDpToPx(dp: Int): Int =
    (dp * Resources.getSystem().displayMetrics.density).toInt()

fun View.setVisibleOrGone(visible: Boolean) {
    this.visibility = if(visible) View.VISIBLE else View.GONE
}

/** [setVisibleOrGone] under the name the Java callers use. */
fun View.setVisible(visible: Boolean) = setVisibleOrGone(visible)

/**
 * Null and empty text hide the view with GONE; text made only of spaces still counts as non-empty
 * and shows it.
 */
fun View.setVisibleIfNotEmpty(text: String?) {
    this.visibility = if (text != null && text.isNotEmpty()) View.VISIBLE else View.GONE
}

/**
 * Null and false both map to GONE, so an unknown value hides the view.
 */
fun Boolean?.toVisibility(): Int =
        if (this == true) View.VISIBLE else View.GONE

fun View.setLinearLayoutMargins(left: Int, top: Int, right: Int, bottom: Int) {
    // Replaces any existing layout params with new ones of match-parent width and wrap-content
    // height, so earlier width, height and weight settings are lost.
    val layoutParam = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
    // Each argument goes through dpToPx before being stored as a margin.
    layoutParam.setMargins(left.dpToPx(), top.dpToPx(), right.dpToPx(), bottom.dpToPx())
    this.layoutParams = layoutParam
}

fun View.setFrameLayoutMargins(left: Int, top: Int, right: Int, bottom: Int) {
    // Reuses the current params, which must already be FrameLayout.LayoutParams; any other type,
    // or none, makes the cast throw.
    val layoutParam: FrameLayout.LayoutParams = this.layoutParams as FrameLayout.LayoutParams
    layoutParam.setMargins(left.dpToPx(), top.dpToPx(), right.dpToPx(), bottom.dpToPx())
    // Assigning the params back makes the view request a new layout so the new margins take
    // effect.
    this.layoutParams = layoutParam
}

fun View.setDebouncedClickListener(listener: View.OnClickListener?) {
    // A null listener clears the click listener; otherwise the listener is wrapped before it is
    // set.
    this.setOnClickListener(listener?.let { DebouncedClickListener(it) })
}

/**
 * Animates translationX through ten evenly spaced keyframes over 180 ms with shrinking swings,
 * ending at 0 so the view returns to its place.
 */
fun View.shakeHorizontally() =
     ObjectAnimator.ofFloat(
             this,
             "translationX",
             0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
             .setDuration(180)
             .start()

fun View.requestFocusAndShowKeyboard() {
    requestFocus()
    // SHOW_IMPLICIT asks for the keyboard as an implicit request, after focus has moved to this
    // view.
    context.getSystemService(Context.INPUT_METHOD_SERVICE).let { imm ->
        imm as InputMethodManager
    }.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * The options block runs on a fresh SpanOptions first, and its what and flags are then applied
 * over the first occurrence of target in this text.
 */
fun SpannableString.applySpan(target: String, apply: SpanOptions.() -> Unit) {
    val options = SpanOptions()
    apply(options)
    val start = indexOf(target)
    val end = target.length + start
    setSpan(options.what, start, end, options.flags)
}

fun Menu.addSearchMenuItem(
    groupId: Int = ViewCompat.generateViewId(),
    @StringRes title: Int = R.string.shared_search,
    init: MenuItem.() -> Unit = {}
): MenuItem =
    this.addMenuItem(groupId, title, SearchMenuItemInit(init))

fun Group.setClickListenerForReferencedIds(listener: View.OnClickListener?) {
    referencedIds.forEach {
        // Looks each referenced id up from the root view and skips ids that are not found there.
        rootView.findViewById<View?>(it)?.setOnClickListener(listener)
    }
}
fun WebView.setWebViewDataDirectory() {
    // From Android P, WebView data cannot be shared between processes of one app, so each non-main
    // process needs its own data directory suffix.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        try {
            val processName = (context.getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager
                    ).runningAppProcesses.find {
                it.pid == Process.myPid()
            }?.processName
            // The main process has the package name as its process name and keeps the default
            // directory.
            if (processName != null && context.packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        } catch (ex: Exception) {
            Logger2.warn("Unable to set data directory for webview")
        }
    }
}

fun Menu.addContextMenuItem(
        context: Context,
        groupId: Int = ViewCompat.generateViewId(),
        @StringRes title: Int = R.string.shared_search,
        init: MenuItem.() -> Unit = {}
    ): MenuItem =
    this.addMenuItem(groupId, title, LoadingMenuItemInit(context, init))

/**
 * Makes the field act as a button: it cannot take focus or long clicks, so no keyboard or text
 * selection appears, and a click is handled by the date picker listener. The ripple comes from the
 * theme's selectableItemBackground.
 */
fun EditText.setReadOnlyWithClick(futureYears: Boolean) {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    foreground = ContextCompat.getDrawable(context, outValue.resourceId)
    isLongClickable = false
    isFocusable = false
    inputType = InputType.TYPE_CLASS_DATETIME
    setOnClickListener(DatePickerOnClickListener(futureYears, this))
}

fun Drawable.tintDrawable(@ColorRes colorId: Int, context:Context) {
    val color = ContextCompat.getColor(context, colorId)
    // Mutating first keeps the tint from reaching other drawables loaded from the same resource,
    // which share state by default.
    this.mutate()
    this.setTint(color)
}

fun ImageButton.tintImageButton(@ColorRes colorId: Int, context: Context){
    // MULTIPLY keeps the icon's shading and transparency while colouring it.
    this.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.MULTIPLY)
}

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val appName = getString(R.string.app_name)
    // The clip label is a string resource formatted with the app name.
    val label = getString(R.string.shared_copy_to_clipboard_format_label, appName)
    val clip: ClipData = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
}

/** Copies the text through the fragment's context. */
fun androidx.fragment.app.Fragment.copyToClipboard(text: String) = requireContext().copyToClipboard(text)

fun EditText.setupAutocomplete(
    autocompletePresenter: AutocompletePresenter<Contact>,
    onPopupShown: () -> Unit) {

    val callback = object : AutocompleteCallback<Contact> {
        // Finds the query span the tokenizer marks around the text being typed and replaces that
        // range with the chosen contact's slug and a trailing space; a null contact leaves just
        // the space. Only the first span is used if several exist.
        override fun onPopupItemClicked(editable: Editable?, contact: Contact?): Boolean {
            // Range of the current query span, if any
            val text = editable as Spannable
            val spans = text.getSpans(0, text.length, CharTokenizer.QuerySpan::class.java)
            val queryRange = if (spans != null && spans.isNotEmpty()) {
                if (spans.size > 1) {
                    Logger2.debug("getQueryRange:  ERR: MORE THAN ONE QuerySpan.")
                }
                val span = spans[0]
                intArrayOf(text.getSpanStart(span), text.getSpanEnd(span))
            } else {
                null
            }
            if (queryRange != null) {
                val start = queryRange[0]
                val end = queryRange[1]

                editable.replace(start, end, contact?.slug.orEmpty() + " ")
                return true
            }

            // With no query span there is nothing to replace, so the click is reported as not
            // handled.
            return false
        }

        override fun onPopupVisibilityChanged(shown: Boolean) {
            if(shown) {
               // Only the shown transition is reported; hiding the popup calls nothing.
               onPopupShown()
            }
        }
    }

    Autocomplete.on<Contact>(this)
         .with(6f)
         .with(CharTokenizer())
         .with(autocompletePresenter)
         .with(callback)
         .with(ColorDrawable(Color.WHITE))
         .build()
}

fun CollapsingToolbarLayout.setCollapsingScrollFlags(enable: Boolean) {
    val toolbarLayoutParams = this.layoutParams
    // Only views whose parent is an AppBarLayout carry these params; for any other parent the call
    // does nothing.
    if (toolbarLayoutParams is AppBarLayout.LayoutParams) {
        if(enable){
            // Enabled, the toolbar scrolls away and collapses down to its minimum height, then
            // snaps to fully open or fully collapsed when a scroll stops.
            toolbarLayoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        } else {
            toolbarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
    }
}

fun Toolbar.setToolbarScrollFlags(enable: Boolean) {
    val toolbarLayoutParams = this.layoutParams
    if (toolbarLayoutParams is AppBarLayout.LayoutParams) {
        if(enable){
            // Enabled, the toolbar scrolls off with the content and comes back on any downward
            // scroll; disabled, it stays fixed.
            toolbarLayoutParams.scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        } else {
            toolbarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
    }
}

fun View.fadeIn(duration: Long = 400) {
    // Stops any animation already on the view, so an earlier fade does not keep changing alpha
    // while this one runs.
    animation?.cancel()
    animate().cancel()
    clearAnimation()

    // A view that is already fully opaque and visible is left alone instead of flashing back to
    // transparent.
    if (alpha == 1f && visibility == View.VISIBLE) return

    alpha = 0f
    visibility = View.VISIBLE
    animate()
            .alpha(1f)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Visibility is set again at the end in case something changed it while the
                    // fade ran.
                    this@fadeIn.visibility = View.VISIBLE
                }
            })
}


/**
 * The visibility parameter shadows the view's own property, so the code uses this.visibility for
 * the view and the bare name for the target state; INVISIBLE keeps the layout space and GONE frees
 * it.
 */
fun View.fadeOut(duration: Long = 400, visibility: Int = View.INVISIBLE) {
    animation?.cancel()
    clearAnimation()

    // Skips the fade when the view already has the target visibility.
    if (this.visibility == visibility) return

    // Starts from fully opaque and visible so the fade is always seen, then sets the target
    // visibility once alpha reaches 0.
    alpha = 1f
    this.visibility = View.VISIBLE
    animate()
            .alpha(0f)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@fadeOut.visibility = visibility
                }
            })
}

// Format an ISO date (or a month-day) with the locale's long or short pattern
fun String.formatDate(): String {
    // Empty input returns an empty string without trying either parser.
    if(this.isEmpty()) return ""
    val cal = Calendar.getInstance()
    return try {
        // A full ISO date gives midnight of that day in the default time zone, which is printed
        // with the locale's long pattern.
        cal.time = isoDateFormatter.parseLocalDate(this).toDate()
        localLongDateFormatter.print(cal.time.time)
    } catch (exFullDate: Exception) {
        try {
            // When the full parse throws, the month-day form is tried and printed without a year;
            // input that neither parser accepts returns an empty string.
            cal.time = (monthDayFormatter.parseLocalDate(this)).toDate()
            localShortDateFormatter.print(cal.time.time)
        } catch (exMonthDate: Exception) {
            Logger2.debug("Invalid date format")
            ""
        }
    }
}

fun TextView.getFontCompat(context: Context, @FontRes id: Int): Typeface? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.resources.getFont(id)
        else ResourcesCompat.getFont(context, id)



fun TextView.getRegularTypeface(): Typeface? =
        getFontCompat(context, R.font.regular)

/**
 * Resolves the app's own attribute through the view's theme; when the theme lacks it, resourceId
 * stays 0.
 */
val View.selectableItemBackgroundBorderlessResId: Int
    get() {
        val outValue = TypedValue()
        context.theme.resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true)
        return outValue.resourceId
    }

/** [formatDurationMillis] with the duration as its argument. */
@JvmName("formatDurationMillisOf")
fun formatDurationMillis(durationMillis: Int): String = durationMillis.formatDurationMillis()

/**
 * Gives minutes within the current hour and seconds, each padded to two digits, and drops whole
 * hours: 3,725,000 ms leaves 125,000 after the hour modulo, which is 2 minutes and 5 seconds,
 * giving "02:05".
 */
fun Int.formatDurationMillis(): String {
    val strMin: String
    val strSeconds: String
    val buf = StringBuffer()

    val min = (this % (1000 * 60 * 60)) / (1000 * 60)
    val seconds = (this % (1000 * 60 * 60) % (1000 * 60) / 1000)
    strMin = String.format("%02d", min)

    strSeconds = String.format("%02d", seconds)
    buf.append(strMin).append(":").append(strSeconds)

    return buf.toString()
}


fun TextView.setCompoundDrawableResource(@DrawableRes drawableId: Int, @DimenRes resId: Int) {
    val context = context

    val drawable = ContextCompat.getDrawable(context, drawableId)
    val size = resources.getDimensionPixelSize(resId)
    // setCompoundDrawables uses the drawable's bounds as given, so a square of the dimension's
    // pixel size is set first; a missing drawable clears the left slot.
    drawable?.setBounds(0, 0, size, size)

    setCompoundDrawables(drawable, null, null, null)
}

/**
 * Uses the view's window token, so the view must be attached to a window for the keyboard to
 * close.
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).let { imm ->
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}

/**
 * Checks only the "content" prefix, without the scheme separator; null gives false.
 */
fun String?.isContentUri(): Boolean =
    if (this != null) this.startsWith("content") else false

fun String?.isImageMimeType(): Boolean =
    if (this != null) this.startsWith("image/") else false

@SuppressLint("ClickableViewAccessibility")
fun TextView.linkifyMentions(
        mentions: List<Contact>?,
        callback: TextResultCallback?,
        onTouchListener: View?
) {
    // Adds links for all standard kinds to the text and sets the link movement method on this
    // view.
    val linkTouchMovementMethod: BetterLinkMovementMethod = BetterLinkMovementMethod.linkify(Linkify.ALL, this)

    linkTouchMovementMethod.setOnLinkClickListener(CallbackDispatcher(callback))
    this.setOnTouchListener { v, event ->
        if (linkTouchMovementMethod.onTouchEvent(v as TextView, text as Spannable, event) or (onTouchListener?.onTouchEvent(event) == true)) {
            return@setOnTouchListener true
        }
        false
    }

    // Mention links are added only when a mention list is given. The pattern needs an "@" not
    // preceded by a letter, digit or hyphen, followed by a slug with at least one inner hyphen, so
    // "@ann-lee" matches and "@ann" does not.
    mentions?.apply {
        Linkify.addLinks(
            this@linkifyMentions,
            Pattern.compile("(?<![-0-9a-zA-Z])@([-0-9a-zA-Z]+-[-0-9a-zA-Z]+)"),
            "contact://",
            TextMatchFilter(mentions),
            null
        )
    }
    // Phone numbers become tel: links whether or not mentions were given.
    Linkify.addLinks(this, Patterns.PHONE, "tel:", null, null)

    // Rebuilds the text into a new builder, copying the pieces between mentions with their spans
    // so other links survive, and putting each linked mention back as a styled name.
    if (text is Spannable) {

        val matcher = Pattern.compile("(?<![-0-9a-zA-Z])@([-0-9a-zA-Z]+-[-0-9a-zA-Z]+)").matcher(text)
        val builder = SpannableStringBuilder()
        val spannable = text as Spannable

        var lastEndPos = 0
        var updated = false
        while (matcher.find()) {
            builder.append(text.subSequence(lastEndPos, matcher.start()))
            lastEndPos = matcher.end()
            val spans = spannable.getSpans(matcher.start(), matcher.end(), URLSpan::class.java)
            if(spans.isEmpty()) {
                // A mention without a URL span is put back unchanged as "@" plus the slug.
                builder.append("@" + matcher.group(1))
                continue
            }
            val span = spans.first()
            val flags = spannable.getSpanFlags(span)
            var name = matcher.group(1).replace("@", "")

            // Show the contact's display name instead of the slug when it is known
            if (mentions != null) {
                // The slug is replaced by the contact's display name when a contact with that slug
                // is in the list and has one; otherwise the bare slug without "@" is shown.
                mentions.find { it?.slug == name }?.let { contact ->
                    name = contact.displayName ?: name
                }
            }

            val drawState = TextPaint()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawState.underlineThickness = 0f
            }
            updated = true
            builder.append(name)
            // The new span copies the old link's URL and flags but covers the name's range in the
            // builder, since the name's length can differ from the matched text.
            builder.setSpan(
                NoUnderlineUrlSpan(span.url),
                builder.length - name.length, builder.length,
                flags
            )

            // add color
            val actionColor = ContextCompat.getColor(context, R.color.action_color)
            builder.setSpan(
                ForegroundColorSpan(actionColor),
                builder.length - name.length,
                builder.length,
                flags
            )
            URLSpan(span.url).updateDrawState(drawState)
            builder.setSpan(
                Unit,
                builder.length - name.length,
                builder.length,
                flags
            )
        }
        // Copies the text after the last mention so nothing at the end is lost.
        builder.append(text.subSequence(lastEndPos, text!!.length))

        // The view's text is replaced only when at least one mention was rewritten.
        if (updated) {
            text = builder
        }
    }
}

/** [fadeIn] under the name its callers use. */
fun View.fadeInDefault(duration: Long = 400) = fadeIn(duration)

/** [fadeOut] under the name its callers use. */
fun View.fadeOutDefault(duration: Long = 400, withVisibility: Int = View.INVISIBLE) = fadeOut(duration, withVisibility)

/** [fadeIn] with a default mask: bit 0 takes the default duration. */
fun fadeInDefault(view: View, duration: Long, mask: Int) = view.fadeIn(if (mask and 1 != 0) 400 else duration)

/** [fadeOut] with a default mask: bit 0 takes the default duration, bit 1 the default visibility. */
fun fadeOutDefault(view: View, duration: Long, visibility: Int, mask: Int) =
    view.fadeOut(if (mask and 1 != 0) 400 else duration, if (mask and 2 != 0) View.INVISIBLE else visibility)

/** Dates of profile date fields as the server reads them: with the year, and month-day only. */
val longServerDateFormatter: DateTimeFormatter get() = isoDateFormatter
/**
 * These return the same parsing formatters that formatDate uses, so values written for the server
 * and values read back use one pattern.
 */
val shortServerDateFormatter: DateTimeFormatter get() = monthDayFormatter

/** A search item in the menu (see [addSearchMenuItem]). */
fun Menu.searchItem(init: MenuItem.() -> Unit = {}): MenuItem = addSearchMenuItem(init = init)

/** A menu item that shows a loading indicator as its action view. */
fun Menu.addLoader(context: Context, init: MenuItem.() -> Unit = {}): MenuItem =
    addMenuItem(titleId = R.string.images_still_loading, init = LoadingMenuItemInit(context, init))

/** Spans [target] within this text (see [applySpan]). */
fun SpannableString.spanWith(target: String, apply: SpanOptions.() -> Unit) = applySpan(target, apply)

/** Shows [drawableId] at the start of [view], sized by [resId]. */
fun linkifyDrawableResource(view: TextView, @DrawableRes drawableId: Int, @DimenRes resId: Int) =
    view.setCompoundDrawableResource(drawableId, resId)

/** [isContentUri] of [uri], in the form that names the text first. */
@JvmName("isContentUriOf")
fun isContentUri(uri: String?): Boolean = uri.isContentUri()
