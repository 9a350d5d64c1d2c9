/*
 * Builds the loading dialog used during channel creation from a Koin scope, giving it the host
 * activity as context and, through a weak reference, as lifecycle owner.
 */
package app.channelcreate

import org.koin.core.parameter.ParametersHolder
import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import org.koin.core.scope.Scope

internal object LoadingDialogFactory : (Scope, ParametersHolder) -> CoyoLoadingDialog {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CoyoLoadingDialog =
        CoyoLoadingDialog(
            context = scope.get<Fragment>().requireActivity(),
            lifecycleOwner = WeakReference(scope.get<Fragment>().requireActivity())
        )
}
