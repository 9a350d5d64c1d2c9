package app.info

import android.content.Context
import app.common2.CurrentUserMatcher

/** The application context and the check for whether a contact is the signed-in user. */
class AppInfoProvider(context: Context, currentUserStore: CurrentUserMatcher) {
    val application: Context = context
    val currentUserChecker: CurrentUserMatcher = currentUserStore
}
