/*
 * Sends a report about a user through the contact API, using the typed report message, then resets
 * the view model's outcome to Outcome.Empty.
 */
package app.contactdetails.report

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.ReportItemRequest
import kotlinx.coroutines.flow.update
import app.common2.Outcome

internal suspend fun ReportUserViewModel.reportUserCoroutine() {
    // When reportedUserId was never set, the id from session prefs is reported instead.
    contactRepository.api.reportItem(
        ReportItemRequest(
            reportedUserId ?: sharedPrefsStorage.userId,
            TargetTypeEnum.USER,
            uiState.value.uiModel.reportMessage,
            false
        )
    )

    mutableUiState.update {
        it.copy(
            outcome = Outcome.Empty
        )
    }
}
