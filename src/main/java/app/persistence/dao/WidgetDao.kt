/*
 * Declares suspend reads of WikiArticleWidget rows by id, as one row or a list, and exposes them
 * under the shorter names get and getAll.
 */
package app.persistence.dao

import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

abstract class WidgetDao : BaseDao<WikiArticleWidget>() {

    abstract suspend fun getWidget(id: String): WikiArticleWidget?

    abstract suspend fun getWidgets(id: String): List<WikiArticleWidget>

    // The widget repository's names for the two reads.
    suspend fun get(id: String): WikiArticleWidget? = getWidget(id)

    suspend fun getAll(id: String): List<WikiArticleWidget> = getWidgets(id)
}
