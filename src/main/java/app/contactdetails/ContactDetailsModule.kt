/*
 * Koin module for the contact-details screen: global translations and the report view model, plus
 * separate scopes for the activity and its fragment. The activity scope supplies its view model,
 * holder, context, a URI and a nullable contact id. The fragment scope defines its own holder,
 * which takes the activity's view model rather than making a new one.
 */
package app.contactdetails

import app.contactdetails.report.ReportUserViewModel

import context.ActivityContext
import i18n.translations.Translations
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import java.net.URI
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val ContactDetailsModule = module {
    single<Translations>(definition = ContactDetailsModule2)
    // The report-a-colleague screen, opened from the profile's menu.
    viewModel { ReportUserViewModel(get(), get(), get()) }
    scope<ContactDetailsActivity> {
        viewModel<ContactDetailsViewModel>(definition = ContactViewModelDefinition)
        scoped<ContactDetailsHolder>(definition = ContactDetailsScopeDefinition)
        scoped<ActivityContext>(definition = ContactDetailsContextDefinition)
        scoped<URI>(definition = SharedAvatarUriDefinition)
        scoped<String?>(definition = ContactIdDefinition)
    }
    scope<ContactDetailsFragment> {
        scoped<ContactDetailsHolder>(definition = ContactDetailsScopedDefinition())
    }
}
