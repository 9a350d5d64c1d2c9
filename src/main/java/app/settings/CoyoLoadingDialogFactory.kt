/*
 * Builds a CoyoLoadingDialog from the scope's Fragment, using its activity as context and, through
 * a weak reference, as lifecycle owner; requireActivity throws unless the fragment is attached.
 */
package app.settings

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object CoyoLoadingDialogFactory :
    Function2<Scope, DefinitionParameters, CoyoLoadingDialog> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CoyoLoadingDialog {
        return CoyoLoadingDialog(
            context = scope.get<Fragment>().requireActivity(),
            lifecycleOwner = WeakReference(scope.get<Fragment>().requireActivity())
        )
    }
}
