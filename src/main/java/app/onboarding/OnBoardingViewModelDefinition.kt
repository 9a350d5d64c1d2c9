/*
 * Koin definition that builds OnboardingViewModel with every constructor argument resolved from
 * the scope.
 */
package app.onboarding

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object OnBoardingViewModelDefinition : Function2<Scope, ParametersHolder, OnboardingViewModel> {

    /**
     * The unnamed arguments are bound by position and must stay in the constructor's parameter
     * order. The two named() lookups choose the MainScheduler and DbDispatcher bindings over any
     * unqualified ones of the same type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): OnboardingViewModel = OnboardingViewModel(
        sessionPrefs = scope.get(),
        scope.get(),
        contactSource = scope.get(),
        scope.get(),
        scope.get(named("MainScheduler")),
        webStorage = scope.get(),
        scope.get(),
        errorHandler = scope.get(),
        memoryDatabase = scope.get(),
        database = scope.get(),
        dbDispatcher = scope.get(named("DbDispatcher")),
        modelSyncer = scope.get(),
        analyticsTracker = scope.get(),
        permissionManager = scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
