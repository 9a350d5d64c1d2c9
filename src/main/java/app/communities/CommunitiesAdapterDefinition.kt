/*
 * Builds a CommunitiesAdapter for a list fragment's scope. The fragment is taken from the call
 * parameters, and the avatar loader, the string provider and the community type come from the same
 * Koin scope.
 */
package app.communities

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.di.ParameterizedResolver
import app.image.AvatarImageLoader
import app.repository2.StringProvider
import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType

// Creates the adapter of the communities list fragment.
object CommunitiesAdapterDefinition : Function2<Scope, ParametersHolder, CommunitiesAdapter> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): CommunitiesAdapter {
        // The cast throws ClassCastException if the resolved parameter is not a
        // CommunitiesListFragment.
        val fragment = ParameterizedResolver.resolveParams(
            scope,
            "\$this\$scoped",
            params,
            "it",
            CommunitiesListFragment::class.java,
            null,
            null
        ) as CommunitiesListFragment

        // The same fragment fills the adapter's first two arguments. The scoped type string must
        // match a CommunityLocalType constant name exactly, or valueOf throws
        // IllegalArgumentException.
        return CommunitiesAdapter(
            fragment,
            fragment,

            scope.get(AvatarImageLoader::class, null, null),
            CommunityLocalType.valueOf(scope.get(String::class, named("communityLocalType"), null)),
            scope.get(StringProvider::class, null, null)
        )
    }
}
