package app.chat.attachment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.fragment.app.FragmentActivity
import app.animation.EmptyAnimatorListener

/**
 * Returns the enclosing [FragmentActivity], otherwise null.
 */
internal tailrec fun findFragmentActivity(context: Context?): FragmentActivity? = when (context) {
    is FragmentActivity -> context
    is ContextWrapper -> findFragmentActivity(context.baseContext)
    else -> null
}

/**
 * Animates the tint of [view] from [fromRes] to [toRes]
 *
 * @param view The image view whose tint is animated
 * @param fromRes The initial color resource
 * @param toRes The target color resource
 * @param duration The duration of the animation in milliseconds
 */
fun animateImageTint(
    view: ImageView,
    @ColorRes fromRes: Int,
    @ColorRes toRes: Int,
    duration: Long,
    onFinishAnimation: () -> Unit
) {
    // Directly resolve the colors
    val fromColor = view.resources.getColor(fromRes, null)
    val toColor = view.resources.getColor(toRes, null)

    // A very simple check to see if we are already at the destination state
    val currentColor = view.imageTintList?.defaultColor
    // Only the default color is compared; when it already equals the target, nothing animates and
    // onFinishAnimation is not called.
    if (currentColor == toColor) return

    // Interpolate in HSV space
    val hsvStart = FloatArray(3).apply { Color.colorToHSV(fromColor, this) }
    // Each HSV channel is interpolated linearly, so hue takes the long way round: from 350 to 10,
    // the midpoint is 180.
    val hsvEnd = FloatArray(3).apply { Color.colorToHSV(toColor, this) }

    ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration
        // One array is reused for every frame and written in full each time.
        val hsv = FloatArray(3)
        addUpdateListener { a ->
            val progress = a.animatedValue as Float
            hsv[0] = hsvStart[0] + (hsvEnd[0] - hsvStart[0]) * progress
            hsv[1] = hsvStart[1] + (hsvEnd[1] - hsvStart[1]) * progress
            hsv[2] = hsvStart[2] + (hsvEnd[2] - hsvStart[2]) * progress

            // Apply the tint directly
            view.imageTintList = ColorStateList.valueOf(Color.HSVToColor(255, hsv))
        }
        // onFinishAnimation runs on end, which also follows a cancel.
        addListener(object : EmptyAnimatorListener() {
            override fun onAnimationEnd(animator: Animator) {
                onFinishAnimation.invoke()
            }
        })
        start()
    }
}

/**
 * Helper to get a Drawable from the current theme attributes
 */
fun Context.getThemedDrawable(@AttrRes attrRes: Int): Drawable? {
    val typedArray = obtainStyledAttributes(intArrayOf(attrRes))
    return try {
        typedArray.getDrawable(0)
    } finally {
        // The drawable is read before recycling; an unresolved attribute gives null.
        typedArray.recycle()
    }
}

/**
 * Manually drives the Measure and Layout lifecycle of a [View].
 * This is useful when we need to calculate the layout of a view without
 * attaching it to the actual UI hierarchy.
 *
 * @param view The view to measure and layout.
 * @param parent The parent container to resolve layout parameters against.
 */
fun measureAndLayout(view: View, parent: ViewGroup) {
    val context = parent.context

    // Ensure layout params exist
    val lp = view.layoutParams ?: {
        // A view without params gets WRAP_CONTENT assigned and keeps it afterwards.
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layoutParams = params
        params
    }()

    val displayMetrics = context.resources.displayMetrics
    val screenWidth = displayMetrics.widthPixels
    val screenHeight = displayMetrics.heightPixels

    // The screen size stands in for the parent's size, since the view need not be attached.
    val widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY)

    // The parent's padding is subtracted: 1080 wide with 16 on each side and WRAP_CONTENT gives
    // AT_MOST 1048.
    val childWidthSpec = ViewGroup.getChildMeasureSpec(
        widthSpec,
        parent.paddingLeft + parent.paddingRight,
        lp.width
    )
    val childHeightSpec = ViewGroup.getChildMeasureSpec(
        heightSpec,
        parent.paddingTop + parent.paddingBottom,
        lp.height
    )

    view.measure(childWidthSpec, childHeightSpec)
    // The view is placed at the origin; its position is not taken from the parent.
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
}
