/*
 * An image target bound to a specific Android view.
 */
package app.ui.target

import android.view.View

interface ViewTarget<T : View> : ImageTarget {
    val view: T
}
