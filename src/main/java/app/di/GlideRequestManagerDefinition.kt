/*
 * Returns Glide's request manager for the application Context, cast to AppGlideRequestManager; the
 * cast succeeds only when Glide yields that type.
 */
package app.di

import app.glide2.AppGlideRequestManager
import com.bumptech.glide.Glide
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GlideRequestManagerDefinition : (Scope, ParametersHolder) -> AppGlideRequestManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppGlideRequestManager {
        return Glide.with(scope.androidContext()) as AppGlideRequestManager
    }
}
