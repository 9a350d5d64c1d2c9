/*
 * Chooses the paged community list for a CommunitiesListFragment from the type stored in its
 * arguments. It reads from CommunityDao and maps each row to a list item with a mapper chosen for
 * that type.
 */
package app.communities

import androidx.paging.DataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.os.Bundle
import app.di.ParameterizedResolver
import app.livedata.CommunityMapper
import app.livedata.ValueMapper
import app.livedata.WikiMapper
import app.persistence.dao.CommunityDao
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus

// Picks the paged community source for the list fragment's community type.
object CommunityListDefinition : Function2<Scope, ParametersHolder, DataSource.Factory<*, *>> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): DataSource.Factory<*, *> {
        val arguments: Bundle? =
            ParameterizedResolver.resolveParams(
                scope,
                "\$this\$scoped",
                params,
                "it",
                CommunitiesListFragment::class.java,
                null,
                null
            ).let { it as CommunitiesListFragment }.arguments

        // Missing arguments or a missing key fall back to ALL, and any other string that is not a
        // constant name makes valueOf throw. The when has no else branch, so a new
        // CommunityLocalType constant needs its own branch here.
        return when (CommunityLocalType.valueOf(arguments?.getString("communityLocalType") ?: CommunityLocalType.ALL.name)) {
            CommunityLocalType.ALL ->
                scope.get<CommunityDao>(CommunityDao::class, null, null)
                    .pageCommunities(CommunityLocalType.ALL)
                    .map { WikiMapper.COMMUNITY_ITEM.apply(it) }

            // For example, "JOINED" pages only communities with APPROVED status.
            CommunityLocalType.JOINED ->
                scope.get<CommunityDao>(CommunityDao::class, null, null)
                    .pageCommunitiesByStatus(CommunityLocalType.JOINED, MembershipStatus.APPROVED)
                    .map { CommunityMapper.COMMUNITY_ITEM.apply(it) }

            // Invitations are the communities whose status is INVITED.
            CommunityLocalType.INVITATIONS ->
                scope.get<CommunityDao>(CommunityDao::class, null, null)
                    .pageCommunitiesByStatus(CommunityLocalType.INVITATIONS, MembershipStatus.INVITED)
                    .map { ValueMapper.COMMUNITY.apply(it) }
        }
    }
}
