package app.communities

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommunityTypeArgumentProvider : Function2<Scope, ParametersHolder, String> {

    /**
     * Falls back to CommunityLocalType.ALL when arguments or the key are absent; returns the enum
     * name.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): String =
        scope.get<CommunitiesListFragment>()
            .arguments?.getString(
                "communityLocalType"
            ) ?: CommunityLocalType.ALL.name
}
