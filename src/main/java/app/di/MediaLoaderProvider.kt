/*
 * Builds an AvatarImageLoader from five dependencies resolved in the Koin scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import android.content.Context
import app.common2.ApiUrlProvider
import app.common2.PreviewUrlBuilder
import app.common2.CurrentUserMatcher
import app.image.AvatarImageLoader
import org.koin.core.scope.Scope

object MediaLoaderProvider : Function2<Scope, ParametersHolder, AvatarImageLoader> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): AvatarImageLoader {
        // The Glide RequestManager and the Context are both taken from Koin definitions, not from
        // androidContext(). The arguments are positional and must follow the constructor's order.
        return AvatarImageLoader(`$this$single`.get(ApiUrlProvider::class, null, null), `$this$single`.get(PreviewUrlBuilder::class, null, null), `$this$single`.get(com.bumptech.glide.RequestManager::class, null, null), `$this$single`.get(CurrentUserMatcher::class, null, null), `$this$single`.get(Context::class, null, null))
    }
}
