/*
 * Koin module that, inside a NotificationsFragment scope, provides NotificationsViewModel as a
 * ViewModel built by NotificationsViewModelInitializer.
 */
package app.home.notifications

import com.quaranix.messenger.android.feature.home.notifications.NotificationsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val notificationsModule = module {
    scope<NotificationsFragment> {
        viewModel(definition = NotificationsViewModelInitializer)
    }

    scope<NotificationsActivity> {

    }
}
