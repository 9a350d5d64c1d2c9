package app.settings

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CoyoLoadingDialogFactory :
    Function2<Scope, ParametersHolder, CoyoLoadingDialog> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CoyoLoadingDialog {
        // requireActivity throws while the fragment is detached. The weak reference lets the
        // activity be collected while the dialog exists.
        return CoyoLoadingDialog(
            context = scope.get<Fragment>().requireActivity(),
            lifecycleOwner = WeakReference(scope.get<Fragment>().requireActivity())
        )
    }
}
