package app.persistence.dao

import app.model.Homepage

abstract class ListEntityDao : BaseDao<Homepage>() {

    /**
     * Returns every stored Homepage row, with no filter parameters.
     */
    abstract suspend fun getListEntries(): List<Homepage>

    /** The stored homepages, under the name the feed tabs call. */
    suspend fun getHomepages(): List<Homepage> = getListEntries()
}
