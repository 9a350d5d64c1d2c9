package app.channel

import com.quaranix.messenger.android.io.api.CoyoApiInterface

internal object ApiRepositoryDefinition : Function2<xn.b_2, un.a_2, ChannelRepository> {
    override fun invoke(scope: xn.b_2, parameters: un.a_2): ChannelRepository {
        // The scheduler is resolved by the "ApiScheduler" qualifier, the API by type alone.
        val apiScheduler: eh.n_2 = scope.c(eh.n_2::class, wc.a_2.e("ApiScheduler"), null)
        val coyoApi: CoyoApiInterface = scope.c(CoyoApiInterface::class, null, null)
        return ChannelRepository(apiScheduler, coyoApi)
    }
}
