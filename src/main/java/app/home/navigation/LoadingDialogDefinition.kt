/*
 * Provides the Koin factory that builds a loading dialog from the scope's Fragment, passing its
 * activity both directly and through a weak reference; requireActivity throws if the fragment is
 * detached.
 */
package app.home.navigation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference

object LoadingDialogDefinition {

    val instance: (Scope, ParametersHolder) -> CoyoLoadingDialog = {
        scope, _ -> CoyoLoadingDialog(scope.get<Fragment>().requireActivity(), WeakReference(scope.get<Fragment>().requireActivity()))
    }
}
