/*
 * Declares the Koin dependencies for onboarding: the view model, a fresh DomainSuffixWatcher per
 * injection, one loading dialog shared within each OnBoardingActivity scope, and one app-wide
 * TranslationsRepository.
 */
package app.onboarding

import app.repository2.TranslationsRepository
import app.repository2.TranslationsRepositoryImpl
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val onBoardingModule = module {
    viewModel(definition = OnBoardingViewModelDefinition)

    factory { DomainSuffixWatcher() }

    scope<OnBoardingActivity> {
        scoped<CoyoLoadingDialog> {
            // it holds the parameters passed when the dialog is requested, forwarded together with
            // the scope to LoadingDialogDefinition.
            LoadingDialogDefinition(this, it)
        }
    }

    scope<InitialOnBoardingFragment> {

    }
    scope<DomainFragment> {

    }
    scope<LoginFragment> {

    }
    scope<ChangePasswordFragment> {

    }
    single<TranslationsRepository> {
        // Built on first request; CoyoDatabase and CoyoApiInterface must be resolvable by Koin at
        // that point, or get throws.
        TranslationsRepositoryImpl(
            androidApplication(),
            get<CoyoDatabase>().translationDao(),
            get<CoyoApiInterface>(),
        )
    }
}
