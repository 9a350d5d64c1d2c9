/*
 * Menu helpers that add items ordered by a process-wide counter, so items appear in the order they
 * were created. The second helper colours its whole title with a span.
 */
package app.chat.attachment

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared by every menu and never reset, so order values keep rising. They stay unique and
 * increasing even across threads.
 */
private val menuIdCounter by lazy { AtomicInteger(0) }

fun Menu.addMenuItem(itemId: Int = ViewCompat.generateViewId(), @StringRes titleId: Int, init: MenuItem.() -> Unit = {}): MenuItem {
    return add(Menu.NONE, itemId, menuIdCounter.getAndIncrement(), titleId).apply {
        init()
    }
}

fun Menu.addColoredMenuItem(itemId: Int = ViewCompat.generateViewId(), title: String, @ColorInt color: Int, init: MenuItem.() -> Unit = {}): MenuItem {
    val id = menuIdCounter.getAndIncrement()

    return add(
        Menu.NONE,
        itemId,
        id,
        SpannableString(title).apply {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title uncoloured.
            setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    ).apply {
        init()
    }
}
