package app.channelcreate

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import org.koin.core.scope.Scope

/**
 * Both activity arguments come from requireActivity, which throws when the Fragment is not
 * attached.
 */
internal object LoadingDialogFactory : (Scope, un.a_2) -> CoyoLoadingDialog {
    override fun invoke(scope: Scope, parameters: un.a_2): CoyoLoadingDialog =
        CoyoLoadingDialog(
            activity = scope.get<Fragment>().requireActivity(),
            weakActivity = WeakReference(scope.get<Fragment>().requireActivity())
        )
}
