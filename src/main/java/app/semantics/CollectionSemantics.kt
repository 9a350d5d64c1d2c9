package app.semantics

import android.view.accessibility.AccessibilityNodeInfo
import c3.b_2
import e.h_2
import kotlin.math.abs
import q1.l_2
import q1.r_2
import q1.t_2
import x0.c_2

/**
 * Returns true when the summed distances between neighbouring items are larger along the x axis
 * than along the y axis. Lists with fewer than two items count as stacked this way.
 */
fun isHorizontallyStacked(items: List<r_2>): Boolean {
    // zipWithNext on fewer than two items gives an empty list, and reduce would then throw, so
    // this early return must stay before it.
    if (items.size < 2) return true
    // Differences are taken as absolute values, so the order of the items does not change the
    // result.
    val distances = items.zipWithNext { previous, current ->
        c_2(
            h_2.b(
                abs(c_2.c(previous.d().a()) - c_2.c(current.d().a())),
                abs(c_2.d(previous.d().a()) - c_2.d(current.d().a())),
            )
        )
    }
    // The list has at least one distance here, because two or more items always give at least one
    // neighbouring pair.
    val total = distances.reduce { sum, distance -> c_2(c_2.g(sum.a, distance.a)) }.a
    // Equal sums return false. For example, items at (0,0), (10,2) and (20,1) sum to 20 along x
    // and 3 along y, which gives true.
    return c_2.d(total) < c_2.c(total)
}

/**
 * Either key alone is enough for the node to count as scrollable.
 */
fun r_2.isScrollable(): Boolean {
    return l_2.a(f(), t_2.g_4) != null || l_2.a(f(), t_2.f_4) != null
}

/**
 * Marks information about a collection item for a11y services.
 */
fun applyCollectionItemInfo(node: r_2, info: b_2) {
    // A node holding h_4 gets item info with all zero indices and spans first. A matching branch
    // below can replace it.
    if (l_2.a(node.f(), t_2.h_4) != null) {
        val axisInfo = b_2.c_2.a(0, 0, 0, 0, false, node.f().i(t_2.w) { false })
        info.a.setCollectionItemInfo(axisInfo.a as AccessibilityNodeInfo.CollectionItemInfo)
    }

    // A node without a parent keeps only the info set above, if any.
    val parent = node.g() ?: return

    if (l_2.a(parent.f(), t_2.f_4) != null) {
        val parentInfo = l_2.a(parent.f(), t_2.g_4)

        // A parent with a negative row or column count gets no item info for its children.
        if (parentInfo == null || (parentInfo.a >= 0 && parentInfo.b >= 0)) {
            // If f(t_2.w) is false, the node gets no row or column, even when its parent
            // qualifies.
            if (!node.f().f(t_2.w)) return

            // Only the direct children of the parent are looked at.
            val listOfHeadingItem = parent.i().filter { it.f().f(t_2.w) }

            if (listOfHeadingItem.isNotEmpty()) {
                // A horizontal layout is treated as one row, where the position becomes the
                // column. Otherwise it is treated as one column.
                val isOrdered = isHorizontallyStacked(listOfHeadingItem)

                listOfHeadingItem.forEachIndexed { currentHeadingItemIndex, item ->
                    if (item.f == node.f) {
                        // For example, the item at index 2 of a horizontal list gets row 0 and
                        // column 2.
                        val rowIndex = if (isOrdered) 0 else currentHeadingItemIndex
                        val columnIndex = if (isOrdered) currentHeadingItemIndex else 0

                        val axisInfo = b_2.c_2.a(
                            rowIndex,
                            1,
                            columnIndex,
                            1,
                            false,
                            item.f().i(t_2.w) { false },
                        )
                        info.a.setCollectionItemInfo(axisInfo.a as AccessibilityNodeInfo.CollectionItemInfo)
                    }
                }
            }
        }
    }
}
