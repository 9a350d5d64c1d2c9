/*
 * Koin definition that builds SearchAdapter around the SearchFragment in scope, which serves as
 * its lifecycle owner and as the handler for both page and community item clicks.
 */
package search

import app.image.AvatarImageLoader
import com.quaranix.messenger.android.feature.search.SearchAdapter
import org.koin.core.definition.Definition

val searchAdapterDefinition : Definition<SearchAdapter> = {
        val searchFragment: SearchFragment = get()
        SearchAdapter(
                lifecycleOwner = searchFragment,
                imageLoader = get<AvatarImageLoader>(),
                pageItemClickedHandler = searchFragment,
                communityItemClickedHandler = searchFragment
        )
}
