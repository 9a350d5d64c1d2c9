/*
 * Builds the loading dialog for Koin from the Fragment in the current scope, passing its host
 * activity both directly and inside a weak reference.
 */
package app.about

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AboutLoadingDialogFactory : (Scope, ParametersHolder) -> CoyoLoadingDialog {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CoyoLoadingDialog(scope.get<Fragment>().requireActivity(), WeakReference(scope.get<Fragment>().requireActivity()))
}
