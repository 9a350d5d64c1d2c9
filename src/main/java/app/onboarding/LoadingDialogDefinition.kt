/*
 * Koin factory that fetches the OnBoardingActivity from the current scope and builds a
 * CoyoLoadingDialog from it.
 */
package app.onboarding

import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoadingDialogDefinition : Function2<Scope, ParametersHolder, CoyoLoadingDialog> {
    override fun invoke(scope: Scope, params: ParametersHolder): CoyoLoadingDialog {
        val onBoardingActivity: OnBoardingActivity = scope.get()
        // The same activity is passed twice, once directly and once wrapped in a WeakReference.
        return CoyoLoadingDialog(onBoardingActivity, WeakReference(onBoardingActivity))
    }
}
