/*
 * Declares content access in which file lists for an id and type are observed as a Flow of
 * Resource-wrapped entries. Suspend calls load folder content or file details, with a flag to
 * force a refresh, and fetch a hero teaser.
 */
package app.repository2

import androidx.lifecycle.LiveData
import app.repository2.Resource
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.io.model.receive.HeroTeaserResponse
import kotlinx.coroutines.flow.Flow

interface ContentRepository {
    fun observeFiles(
        id: String,
        type: String,
        sortOrder: String,
        forceRefresh: Boolean,
        filter: String
    ): Flow<Resource<List<WidgetEntry>>>

    /**
     * forceRefresh defaults to true here, unlike observeFiles, where every caller must pass it.
     */
    suspend fun loadFolderContent(
        id: String,
        type: String,
        query: String,
        forceRefresh: Boolean = true
    )

    suspend fun loadFileDetails(id: String, type: String, force: Boolean)

    suspend fun observeLiveData(
        id: String,
        block: suspend () -> Unit,
        observer: suspend (LiveData<String>) -> Unit
    ): WidgetEntry

    suspend fun getHeroTeaser(id: String): HeroTeaserResponse
}
