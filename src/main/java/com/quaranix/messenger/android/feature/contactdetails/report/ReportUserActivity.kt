/*
 * Hosts the report-user screen. It stores the user id from the launching intent on the view model,
 * then hands the view model and a close action to the composable screen.
 */
package com.quaranix.messenger.android.feature.contactdetails.report

import android.os.Bundle
import androidx.activity.ComponentActivity
import reportuser.setContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import reportuser.ReportUserScreen
import app.contactdetails.report.ReportUserViewModel

class ReportUserActivity : ComponentActivity() {
    private val viewModel by viewModel<ReportUserViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before composing so the screen sees it, and it is null when the extra is
        // absent.
        viewModel.reportedUserId = intent.getStringExtra(USER_ID)
        setContent {
            ReportUserScreen(viewModel = viewModel, closeHandler = { onBackPressedDispatcher.onBackPressed() })
        }
    }

    companion object {
        /** The reported colleague's id, handed on by the profile. */
        const val USER_ID = "userId"
    }
}
