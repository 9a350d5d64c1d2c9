/*
 * Supplies the community type string from the list fragment's "communityLocalType" argument,
 * falling back to the name of CommunityLocalType.ALL when the arguments or the key are absent.
 */
package app.communities

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object CommunityTypeArgumentProvider : Function2<Scope, DefinitionParameters, String> {

    override fun invoke(scope: Scope, params: DefinitionParameters): String =
        scope.get<CommunitiesListFragment>()
            .arguments?.getString(
                "communityLocalType"
            ) ?: CommunityLocalType.ALL.name
}
