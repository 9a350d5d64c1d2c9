package app.channelcreate

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelActivity

object ChannelModules {
    // Not created at start
    val createChannelModule: Module = module(false, {
        // The same qualifier builds the scope, then is registered with the module.
        val qualifier = TypeQualifier(CreateChannelActivity::class)
        ScopeDSL(qualifier, this)
        this.scope(qualifier) {}
    })
}
