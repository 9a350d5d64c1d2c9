package app.communities

import app.di.ParameterizedResolver
import app.image.AvatarImageLoader
import app.repository2.StringProvider
import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType

// Creates the adapter of the communities list fragment.
object CommunitiesAdapterDefinition : Function2<xn.b_2, un.a_2, CommunitiesAdapter> {
    override fun invoke(
        scope: xn.b_2,
        params: un.a_2,
    ): CommunitiesAdapter {
        // Resolves the fragment that owns this scoped definition.
        val fragment = ParameterizedResolver.resolveParams(
            scope,
            "\$this\$scoped",
            params,
            "it",
            CommunitiesListFragment::class.java,
            null,
            null
        )

        // The fragment fills two constructor parameters, so it must satisfy both types. The type
        // string comes from the named qualifier, and valueOf throws on unknown names.
        return CommunitiesAdapter(
            fragment,
            fragment,

            scope.c(AvatarImageLoader::class, null, null),
            CommunityLocalType.valueOf(scope.c(String::class, wc.a_2.e("communityLocalType"), null)),
            scope.c(StringProvider::class, null, null)
        )
    }
}
