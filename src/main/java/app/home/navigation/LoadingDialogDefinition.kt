package app.home.navigation

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import un.a_2
import xn.b_2

object LoadingDialogDefinition {

    /**
     * Both lookups need the scope's Fragment attached to an activity, or requireActivity throws.
     */
    val instance: (b_2, a_2) -> CoyoLoadingDialog = {
        scope, _ -> CoyoLoadingDialog(scope.get<Fragment>().requireActivity(), WeakReference(scope.get<Fragment>().requireActivity()))
    }
}
