package app.fileupload

import com.quaranix.messenger.android.feature.home.HomeActivity

/** The loading dialog of the home screen. */
internal val HomeActivity.dialog get() = loadingDialog

/** Reloads whether notifications are enabled. */
internal suspend fun HomeViewModel.refreshNotificationStatus() = fetchNotificationsStatus()
